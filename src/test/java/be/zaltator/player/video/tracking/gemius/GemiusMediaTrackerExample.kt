/*
 * Runs one scripted playback session through a logging tracker under Robolectric and prints what
 * it reports. The tracker becomes a handler for a controller holding the same configuration, then
 * receives load, play, seek, an ad break, more play, pause, end and close in order. Nothing is
 * asserted.
 */
package be.zaltator.player.video.tracking.gemius

import be.zaltator.mobile.lib.data.MediaInfo
import be.zaltator.mobile.lib.model.MediaType
import be.zaltator.player.core.AdInfo
import be.zaltator.player.core.AnalyticsEvent
import be.zaltator.player.core.Configuration
import be.zaltator.player.core.MetaData
import be.zaltator.player.core.VrtPlayerController
import be.zaltator.player.core.VrtPlayerEvent
import be.zaltator.player.core.VrtPlayerState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The host's part: the player creates the tracker, then hands it one session's events.
 * Start it with `mvn -B test -Dtest=GemiusMediaTrackerExample`.
 */
@RunWith(RobolectricTestRunner::class)
class GemiusMediaTrackerExample {

    @Test
    fun session() {
        // Sends Robolectric's captured log lines to standard output, so the SDK and tracker lines
        // print.
        ShadowLog.stream = System.out
        val configuration = Configuration(MediaType.Video, "vrt-example", MetaData(title = "Example"))
        val handler = GemiusMediaTracker("gemius.example.test", "account-id", "example", log = true)
            .create(RuntimeEnvironment.getApplication(), VrtPlayerController(configuration))
        // 1800 seconds lies above the 480-second boundary the tests pin, so the length segment is
        // ep, not frag.
        val media = MediaInfo(title = "Example", channelId = "vualto_een", duration = 1800.0)
        // As the tests check, the first SeekEnd after Play is dropped, the Play inside the ad goes
        // out as an ad event at offset 12, and the final pause, complete and close carry offset
        // 95.
        listOf(
            VrtPlayerEvent.StateUpdated(VrtPlayerState.Loaded(media, willAutoPlay = true), configuration),
            VrtPlayerEvent.StateUpdated(VrtPlayerState.Play, configuration),
            VrtPlayerEvent.TimeUpdate(12.0),
            VrtPlayerEvent.Analytics(AnalyticsEvent.SeekEnd(12.0), configuration),
            VrtPlayerEvent.AdStart(AdInfo("ad-1", 15.0, 1, 1)),
            VrtPlayerEvent.StateUpdated(VrtPlayerState.Play, configuration),
            VrtPlayerEvent.AdEnd(configuration),
            VrtPlayerEvent.StateUpdated(VrtPlayerState.Play, configuration),
            VrtPlayerEvent.TimeUpdate(95.0),
            VrtPlayerEvent.StateUpdated(VrtPlayerState.Pause, configuration),
            VrtPlayerEvent.StateUpdated(VrtPlayerState.Ended, configuration),
            VrtPlayerEvent.StateUpdated(VrtPlayerState.Closed, configuration),
        ).forEach { handler.handle(it, configuration) }
    }
}
