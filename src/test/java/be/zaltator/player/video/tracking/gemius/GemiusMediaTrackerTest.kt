/*
 * Checks the tracker only through text lines: the SDK Player's under the GemiusSDK tag and the
 * tracker's own under GemiusTracker. Each test builds a fresh handler, feeds it events through
 * send, and compares the call list from reported or the program data from programLine.
 */
package be.zaltator.player.video.tracking.gemius

import be.zaltator.mobile.lib.data.MediaInfo
import be.zaltator.mobile.lib.model.MediaType
import be.zaltator.player.core.ActionType
import be.zaltator.player.core.AdInfo
import be.zaltator.player.core.AnalyticsEvent
import be.zaltator.player.core.Channel
import be.zaltator.player.core.CimMetaData
import be.zaltator.player.core.Configuration
import be.zaltator.player.core.EventHandler
import be.zaltator.player.core.MediaDistributionType
import be.zaltator.player.core.MetaData
import be.zaltator.player.core.VrtPlayerController
import be.zaltator.player.core.VrtPlayerEvent
import be.zaltator.player.core.VrtPlayerState
import be.zaltator.player.core.VrtPlayerState.Ended
import be.zaltator.player.core.VrtPlayerState.Pause
import be.zaltator.player.core.VrtPlayerState.Play
import be.zaltator.player.video.tracking.gemius.GemiusMediaTracker.Companion.asGemiusSourceType
import be.zaltator.player.video.tracking.gemius.GemiusMediaTracker.Companion.cimChannel
import be.zaltator.player.video.tracking.gemius.GemiusMediaTracker.Companion.getCimReference
import be.zaltator.player.video.tracking.gemius.GemiusMediaTracker.Companion.legacyMediaContentType
import be.zaltator.player.video.tracking.gemius.GemiusMediaTracker.ContentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GemiusMediaTrackerTest {

    /**
     * Shared fixtures: a titled video configuration, an audio one without metadata, and
     * 125.9-second media on the canvas channel id.
     */
    private val video = Configuration(MediaType.Video, "ref", MetaData(title = "Title"))
    private val audio = Configuration(MediaType.Audio, "radio-ref")
    private val media = MediaInfo(title = "Media", channelId = "vualto_canvas", duration = 125.9)
    private val loaded = VrtPlayerState.Loaded(media, willAutoPlay = true)

    /**
     * Builds the handler for a controller whose configuration may be null, with the Robolectric
     * application as context.
     */
    private fun handler(
        controllerConfiguration: Configuration? = video,
        tracker: GemiusMediaTracker = GemiusMediaTracker("host", "account", "section")
    ) = tracker.create(RuntimeEnvironment.getApplication(), VrtPlayerController(controllerConfiguration))

    /**
     * Wraps bare states, analytics events and actions into events carrying configuration; anything
     * else must already be a VrtPlayerEvent or the cast throws.
     */
    private fun EventHandler.send(vararg events: Any, configuration: Configuration = video) = events.forEach {
        val event = when (it) {
            is VrtPlayerState -> VrtPlayerEvent.StateUpdated(it, configuration)
            is AnalyticsEvent -> VrtPlayerEvent.Analytics(it, configuration)
            is ActionType -> VrtPlayerEvent.Action(it, configuration)
            else -> it as VrtPlayerEvent
        }
        handle(event, configuration)
    }

    private fun lines() = ShadowLog.getLogsForTag("GemiusSDK").map { it.msg }

    /** What reached Gemius: the call's name, or "TYPE offset" for an event, "ad TYPE offset" for an ad's. */
    private fun reported() = lines().map { line ->
        val event = "${line.substringAfter(" type=").substringBefore(" ")} ${line.substringAfter(" offset=").substringBefore(" ")}"
        // The token after player=<id> names the SDK call, so player ids must hold no space;
        // newProgram and newAd lines keep just the call name.
        when (val call = line.substringAfter(" player=").split(" ")[1]) {
            "programEvent" -> event
            "adEvent" -> "ad $event"
            else -> call
        }
    }

    /**
     * Clears earlier lines, loads once without autoplay, and returns the program id and data;
     * single() fails unless exactly one line was written.
     */
    private fun programLine(configuration: Configuration, mediaInfo: MediaInfo = media): String {
        ShadowLog.clear()
        handler().send(VrtPlayerState.Loaded(mediaInfo, false), configuration = configuration)
        return lines().single().substringAfter(" program=")
    }

    /**
     * Both the player id and the program id come from the override reference cim; app shows the
     * Robolectric application's package name.
     */
    @Test
    fun createMakesOnePlayerUnderTheCimReference() {
        val configuration = video.copy(metaData = MetaData(cimMetaData = CimMetaData(analyticsReferenceOverride = "cim")))
        handler(configuration).send(loaded, configuration = configuration)
        assertTrue(lines().single().startsWith("host=host account=account app=org.robolectric.default player=cim newProgram program=cim "))
    }

    @Test
    fun loadedRegistersTheProgram() {
        // 125.9 seconds is cut to 125, analyticsTitle beats title for name, tv repeats the
        // reference for video, and vualto_canvas becomes canvas.
        assertEquals(
            "ref name=Analytics duration=125 programType=VIDEO tv=ref ct=ce/tv _SCT=Title channel=canvas " +
                "se=section se=section st=vid.tvi.frag.vod.free",
            programLine(video.copy(metaData = MetaData(title = "Title", analyticsTitle = "Analytics")))
        )
    }

    @Test
    fun programNameFallsBackAndLiveHasNoDuration() {
        // Audio without metadata: name and _SCT fall back to the media title, live media sends
        // duration -1, and no tv parameter appears.
        assertEquals(
            "radio-ref name=Media duration=-1 programType=AUDIO ct=ce/radio _SCT=Media channel=canvas " +
                "se=section se=section st=aud.rai.live.free",
            programLine(audio, media.copy(live = true))
        )
        assertTrue(programLine(video).contains(" name=Title "))
        // Empty MediaInfo: name is empty, unknown duration is 0, _SCT is null and no channel
        // parameter follows.
        assertTrue(programLine(audio, MediaInfo()).startsWith("radio-ref name= duration=0 programType=AUDIO ct=ce/radio _SCT=null se="))
    }

    @Test
    fun playbackReportsPlayPauseCompleteAndClose() {
        // Play and Pause before any Loaded are ignored; 42.7 seconds truncates to offset 42, which
        // Ended and Closed reuse.
        handler().send(Play, Pause, loaded, Play, VrtPlayerEvent.TimeUpdate(42.7), Pause, Ended, VrtPlayerState.Closed)
        assertEquals(listOf("newProgram", "PLAY 0", "PAUSE 42", "COMPLETE 42", "CLOSE 42"), reported())
    }

    @Test
    fun noPauseAfterEndedUntilTheNextLoad() {
        // After Ended a Pause is dropped; the next Loaded rearms it, so the second Pause reports
        // at 0.
        handler().send(loaded, Ended, Pause, loaded, Pause)
        assertEquals(listOf("newProgram", "COMPLETE 0", "newProgram", "PAUSE 0"), reported())
    }

    @Test
    fun livePauseReportsTheSecondsSinceTheLastPlay() {
        // For live media the TimeUpdate of 500 is not the offset; the pause carries whole seconds
        // since Play, so 0 or 1 depending on timing.
        handler().send(VrtPlayerState.Loaded(media.copy(live = true), true), Play, VrtPlayerEvent.TimeUpdate(500.0), Pause)
        val pause = reported().last()
        assertTrue(pause, pause == "PAUSE 0" || pause == "PAUSE 1")
    }

    @Test
    fun theFirstSeekAfterPlayIsDropped() {
        // The first SeekEnd after Play is dropped; the second reports 20.6 truncated to 20.
        handler().send(loaded, Play, AnalyticsEvent.SeekEnd(10.0), AnalyticsEvent.SeekEnd(20.6))
        assertEquals(listOf("newProgram", "PLAY 0", "SEEK 20"), reported())
    }

    @Test
    fun theFirstSeekBeforePlayIsDroppedOnce() {
        // A SeekEnd before Play uses up the one drop, so the SeekEnd after Play is reported.
        handler().send(loaded, AnalyticsEvent.SeekEnd(5.0), Play, AnalyticsEvent.SeekEnd(30.0))
        assertEquals(listOf("newProgram", "PLAY 0", "SEEK 30"), reported())
    }

    @Test
    fun trackSkipsReportNextAndPrev() {
        // NextTrack before Loaded is ignored; afterwards both skips report at 0, while casting,
        // Seeking, volume, error and Loading send nothing.
        handler().send(
            ActionType.NextTrack, loaded, ActionType.NextTrack, ActionType.PreviousTrack, ActionType.ConnectToCast,
            AnalyticsEvent.Seeking, VrtPlayerEvent.VolumeChanged, VrtPlayerEvent.Error, VrtPlayerState.Loading
        )
        assertEquals(listOf("newProgram", "NEXT 0", "PREV 0"), reported())
    }

    @Test
    fun playAndPauseGoToTheAdOnlyWhileItRuns() {
        // While the ad runs, Play and Pause go to adEvent at program offset 30; AdEnd sends the
        // ad's COMPLETE and later events return to the program.
        handler().send(
            loaded, VrtPlayerEvent.TimeUpdate(30.0), Play, VrtPlayerEvent.AdStart(AdInfo("ad-1", null, 2, 3)),
            Play, Pause, VrtPlayerEvent.AdEnd(video), Play, Pause
        )
        assertEquals(
            listOf("newProgram", "PLAY 30", "newAd", "ad PLAY 30", "ad PAUSE 30", "ad COMPLETE 30", "PLAY 30", "PAUSE 30"),
            reported()
        )
        // A null ad duration is sent as -1; autoPlay comes from Loaded, adPosition from part 2 and
        // breakSize from partCount 3.
        assertTrue(lines()[2].endsWith(" newAd ad=ad-1 duration=-1 adType=SPOT"))
        assertTrue(lines()[3].endsWith(" ad=ad-1 offset=30 type=PLAY autoPlay=true adPosition=2 breakSize=3"))
    }

    @Test
    fun sourceTypeNamesMediaLivenessLengthDistributionAndPrice() {
        // Segments run media kind, source, length, price; both flags false give rai and free, both
        // true give wex and paid.
        val vod = MediaDistributionType.VideoOnDemand
        assertEquals("aud.rai.frag.free", media.asGemiusSourceType(vod, false, false, MediaType.Audio))
        assertEquals("vid.tvi.live.free", media.copy(live = true).asGemiusSourceType(vod, false, false, MediaType.Video))
        assertEquals(
            "vid.wex.ep.prev.paid",
            media.copy(duration = 480.5).asGemiusSourceType(MediaDistributionType.Preview, true, true, MediaType.Video)
        )
    }

    @Test
    fun sourceTypeBoundaryAndLiveComeBeforeDistribution() {
        val preview = MediaDistributionType.Preview
        // 480.0 is still frag while 480.5 is ep, so the boundary is strictly above 480; here vod
        // or prev appears only for non-live video.
        assertEquals("vid.tvi.frag.prev.free", media.copy(duration = 480.0).asGemiusSourceType(preview, false, false, MediaType.Video))
        assertEquals("aud.wex.ep.paid", media.copy(duration = 480.5).asGemiusSourceType(preview, true, true, MediaType.Audio))
        assertEquals("aud.rai.live.free", media.copy(duration = 3600.0, live = true).asGemiusSourceType(preview, false, false, MediaType.Audio))
    }

    @Test
    fun cimChannelPrefersTheOverrideThenKnownIdsThenTheRawId() {
        // The override wins; otherwise a known prefixed id maps to its channel, an unknown id
        // stays as the name, and a null id yields null.
        val override = video.copy(metaData = MetaData(cimMetaData = CimMetaData(channelNameOverride = Channel.klara)))
        assertEquals("klara", media.cimChannel(override)?.channelName)
        assertEquals("canvas", media.cimChannel(video)?.channelName)
        assertEquals("local_tv", media.copy(channelId = "local_tv").cimChannel(video)?.channelName)
        assertNull(media.copy(channelId = null).cimChannel(video))
    }

    @Test
    fun contentTypeParsesCodesAndIsSentAsCt() {
        // asCode joins both parts with a slash; a ContentType function passed to the tracker
        // replaces the default ct.
        assertEquals("ce/tv", ContentType.parse("ce/tv").asCode())
        assertEquals(ContentType.legacyAudioType, audio.legacyMediaContentType())
        handler(tracker = GemiusMediaTracker("host", "account", "section", { _, _ -> ContentType("news", null) }))
            .send(loaded)
        assertTrue(lines().single().contains(" ct=news "))
    }

    @Test
    fun contentTypeParseOfOneSegmentAndOfMoreThanTwo() {
        // One segment leaves the second part null and codes back without a slash; segments past
        // the second are dropped.
        assertEquals(ContentType("ce", null), ContentType.parse("ce"))
        assertEquals("ce", ContentType.parse("ce").asCode())
        assertEquals(ContentType("ce", "tv"), ContentType.parse("ce/tv/extra"))
    }

    @Test
    fun cimReferenceIsTheOverrideElseTheAnalyticsReference() {
        assertEquals("ref", video.getCimReference())
        assertEquals("cim", video.copy(metaData = MetaData(cimMetaData = CimMetaData("cim"))).getCimReference())
    }

    @Test
    fun withoutAControllerConfigurationThePlayerIsVrtAndEventsUseTheirOwn() {
        // With a null controller configuration the player id is VRT, while the program id comes
        // from the event's configuration, ref.
        handler(controllerConfiguration = null).send(loaded)
        assertTrue(lines().single().startsWith("host=host account=account app=org.robolectric.default player=VRT newProgram program=ref "))
    }

    @Test
    fun verboseLogWritesEachReportedEvent() {
        // Only the tracker built with log = true writes under GemiusTracker; the second handler's
        // load and play add nothing there.
        handler(tracker = GemiusMediaTracker("host", "account", "section", log = true)).send(loaded, Play)
        handler().send(loaded, Play)
        assertEquals(listOf("newProgram for ref", "programEvent PLAY"), ShadowLog.getLogsForTag("GemiusTracker").map { it.msg })
    }
}
