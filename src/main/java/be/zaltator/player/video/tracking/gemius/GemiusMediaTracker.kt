/*
 * Reports playback of one player to the Gemius stream SDK as program and ad events. A factory
 * builds one inner tracker per player controller; it wraps an SDK Player created with the
 * configuration's reference, the host and the identifier. The tracker receives every player event
 * through handle and keeps the current program data, the current ad and the last playback position
 * between calls. A Loaded state must come first: it registers the program with newProgram and
 * stores the event data that later play, pause, seek, close and complete events send. The
 * companion helpers turn configuration and media info into the custom parameter values attached to
 * each program.
 */
package be.zaltator.player.video.tracking.gemius

import android.content.Context
import android.util.Log

import be.zaltator.mobile.lib.data.MediaInfo
import be.zaltator.mobile.lib.model.MediaType
import be.zaltator.player.core.ActionType
import be.zaltator.player.core.AnalyticsEvent
import be.zaltator.player.core.Channel
import be.zaltator.player.core.CimMetaData
import be.zaltator.player.core.Configuration
import be.zaltator.player.core.EventHandler
import be.zaltator.player.core.EventHandlerFactory
import be.zaltator.player.core.MediaDistributionType
import be.zaltator.player.core.VrtPlayerController
import be.zaltator.player.core.VrtPlayerEvent
import be.zaltator.player.core.VrtPlayerState
import be.zaltator.player.core.isLive
import be.zaltator.player.core.getAnalyticsDuration

import com.gemius.sdk.stream.AdData
import com.gemius.sdk.stream.EventAdData
import com.gemius.sdk.stream.EventProgramData
import com.gemius.sdk.stream.Player
import com.gemius.sdk.stream.PlayerData
import com.gemius.sdk.stream.ProgramData

import java.util.Date

/**
 * Factory for Gemius trackers: host and identifier go unchanged into every SDK Player it creates,
 * contextSection is sent as the value of two section parameters, contentType picks the
 * content-type parameter for each loaded program (by default from the media type alone), and log
 * turns on verbose Logcat output.
 */
class GemiusMediaTracker(
    private val host: String,
    private val identifier: String,
    private val contextSection: String,
    private val contentType: (Configuration, MediaInfo) -> ContentType = { configuration, _ -> configuration.legacyMediaContentType() },
    private val log: Boolean = false
) : EventHandlerFactory {

    // Extension helpers that derive tracking values from a Configuration or MediaInfo; they are
    // public, so other code can call them as well as the tracker.
    companion object {

        /**
         * Keyword for the section, always "se".
         */
        const val CONTEXT_SECTION = "se"

        /**
         * Always the same value as [CONTEXT_SECTION].
         */
        const val CONTEXT_SECTION_ID = "se"

        /**
         * Keyword for the source type, see [asGemiusSourceType].
         */
        const val CONTEXT_SOURCETYPE = "st"

        /**
         * "tv"
         */
        const val CONTEXT_TVLINK = "tv"

        /**
         * Keyword for the title.
         */
        const val CONTEXT_TITLE = "_SCT"

        /**
         * Keyword for the channel name.
         */
        const val CONTEXT_CHANNEL = "channel"

        /**
         * Keyword for the content type, e.g. "ce/tv" or "ce/radio".
         */
        const val CONTEXT_CONTENT_TYPE = "ct"

        /**
         * The override in the CIM metadata wins when it is present; otherwise the configuration's
         * own analyticsReference is used. Every SDK call in the tracker passes this value as its
         * reference.
         */
        fun Configuration.getCimReference(): String {
            return metaData?.cimMetaData?.analyticsReferenceOverride ?: analyticsReference
        }

        /**
         * Default mapping for the contentType constructor parameter: audio gives "ce/radio" and
         * video gives "ce/tv" once encoded with asCode.
         */
        fun Configuration.legacyMediaContentType(): ContentType {
            return when (mediaType) {
                MediaType.Audio -> ContentType.legacyAudioType
                MediaType.Video -> ContentType.legacyVideoType
            }
        }

        /**
         * Builds the dotted source-type code from live status, duration and the flags passed in.
         * Example: non-live audio of 300 s, not web-exclusive and free gives "aud.rai.frag.free".
         * Non-live video of 600 s on demand, web-exclusive and paid gives "vid.wex.ep.vod.paid".
         */
        fun MediaInfo.asGemiusSourceType(
            mediaDistributionType: MediaDistributionType,
            webExclusive: Boolean,
            paid: Boolean,
            mediaType: MediaType
        ): String {
            return when (mediaType) {
                is MediaType.Audio -> {
                    // Live status is checked first, so a live stream is never classed by duration.
                    // A duration of exactly 480.0 still counts as a fragment, because the test is
                    // inclusive.
                    val description = if (isLive()) {
                        AudioDescription.LIVE
                    } else if (getAnalyticsDuration() <= 480.0) {
                        // Audio of at most 8 minutes.
                        AudioDescription.FRAGMENT
                    } else {
                        // Audio longer than 8 minutes.
                        AudioDescription.EPISODE
                    }

                    val type = if (webExclusive) {
                        AudioSourceType.WEB_EXCLUSIVE
                    } else {
                        AudioSourceType.RADIO_IDENTICAL
                    }
                    val price = if (paid) Price.PAID else Price.FREE

                    AudioGemiusSourceType(
                        sourceType = type,
                        description = description,
                        price = price
                    ).toString()
                }

                is MediaType.Video -> {
                    // Uses the same live/480-second rule as audio, applied to the video
                    // description values.
                    val description = if (isLive()) {
                        VideoDescription.LIVE
                    } else if (getAnalyticsDuration() <= 480.0) {
                        // All other videos
                        VideoDescription.FRAGMENT
                    } else {
                        // Video episodes longer than 8 minutes
                        VideoDescription.EPISODE
                    }

                    val type = if (webExclusive) {
                        VideoSourceType.WEB_EXCLUSIVE
                    } else {
                        VideoSourceType.TV_IDENTICAL
                    }

                    // The distribution is computed in every case, but the code only shows it for
                    // non-live video; VideoGemiusSourceType.toString leaves it out when isLive is
                    // true.
                    val distribution = when (mediaDistributionType) {
                        is MediaDistributionType.VideoOnDemand -> VideoDistribution.VIDEO_ON_DEMAND
                        is MediaDistributionType.Preview -> VideoDistribution.PREVIEW
                    }

                    val price = if (paid) Price.PAID else Price.FREE

                    // isLive is passed again so that toString can choose the shorter live format,
                    // e.g. "vid.tvi.live.free".
                    VideoGemiusSourceType(
                        sourceType = type,
                        description = description,
                        distribution = distribution,
                        price = price,
                        isLive = this.isLive()
                    ).toString()
                }
            }
        }

        /**
         * Resolves the channel in three steps. An override Channel in the CIM metadata wins. A
         * listed stream ID maps to its shared Channel constant. Any other non-null ID is wrapped
         * as Channel(id), e.g. "xyz" gives Channel("xyz"). A null channelId gives null, and the
         * tracker then sends no channel parameter.
         */
        fun MediaInfo.cimChannel(config: Configuration): Channel? {
            config.metaData?.cimMetaData?.channelNameOverride?.let { return it }
            return channelId?.let { id ->
                when (id) {
                    // Known stream channel IDs; any other ID becomes a channel of its own
                    "ketnet_jr" -> Channel.ketnet
                    "ketnet_jr_hls" -> Channel.ketnet
                    "één" -> Channel.een
                    "vualto_een" -> Channel.een
                    "vualto_een_drm" -> Channel.een
                    "vualto_een_geo" -> Channel.een
                    "vualto_canvas" -> Channel.canvas
                    "vualto_canvas_drm" -> Channel.canvas
                    "vualto_canvas_geo" -> Channel.canvas
                    "vualto_ketnet" -> Channel.ketnet
                    "vualto_ketnet_drm" -> Channel.ketnet
                    "vualto_ketnet_geo" -> Channel.ketnet
                    "vualto_stubru" -> Channel.stuBru
                    "vualto_klara" -> Channel.klara
                    "vualto_mnm" -> Channel.mnm
                    "vualto_mnm_flow" -> Channel.mnm
                    "vualto_radio1" -> Channel.radio1
                    "vualto_radio2" -> Channel.radio2
                    else -> null
                }
            } ?: channelId?.let { Channel(it) }
        }
    }

    // Called once per player controller. The reference given to the SDK Player is read only here;
    // when the controller has no configuration yet, a fixed fallback string is used. Later events
    // pass their own reference to each call.
    override fun create(context: Context, player: VrtPlayerController): EventHandler {
        val config = player.configuration
        val reference = config?.getCimReference() ?: "VRT"

        return GemiusPlayerTracker(
            player = Player(reference, host, identifier, PlayerData()).apply {
                this.context = context
            },
        )
    }

    // Per-player state machine that turns player states, actions, ads and seek analytics into SDK
    // calls. Ad and program events share the same Player. While both ad fields are set, Play and
    // Pause go to the ad instead of the program.
    private inner class GemiusPlayerTracker(private val player: Player) : EventHandler {

        /**
         * Set on Ended and cleared on the next Loaded, so a Pause that follows completion sends no
         * program PAUSE.
         */
        var hasCompleted = false
        /**
         * Null until the first Loaded state. Every program event (play, pause, seek, next,
         * previous, close, complete) is skipped while it is null.
         */
        var currentPlayingProgram: EventProgramData? = null
        /**
         * Set on AdStart and cleared on AdEnd. Its null value is what sends Play and Pause back to
         * program events after an ad.
         */
        var currentPlayingAd: EventAdData? = null
        /**
         * Unlike currentPlayingAd, this is not cleared on AdEnd. Ad routing therefore depends on
         * currentPlayingAd being non-null.
         */
        var currentPlayingAdId: String? = null
        var currentMediaInfo: MediaInfo? = null
        /**
         * Stamped on every Play. Pause uses it to compute elapsed seconds for live streams.
         */
        var lastPressedPlay: Date? = null
        /**
         * Set on Loaded. The first Play turns it into suppressSeek; if a SeekEnd comes before any
         * Play, that seek is skipped directly.
         */
        var hasJustLoaded = false
        var suppressSeek = false

        /**
         * Updated only by TimeUpdate events. While it is still null, the SDK calls that use it
         * report position 0.
         */
        var currentPlaybackTime: Int? = null

        override fun dispose() {
            super.dispose()
        }

        /**
         * Routes each player event to the matching SDK call, or ignores it; the when lists each
         * event type explicitly.
         */
        override fun handle(event: VrtPlayerEvent, configuration: Configuration) {
            when (event) {
                is VrtPlayerEvent.Action -> {
                    when (event.action) {
                        is ActionType.NextTrack -> {
                            // Next and previous report the position from the last TimeUpdate. They
                            // are dropped when no program has been loaded.
                            currentPlayingProgram?.let {
                                log("programEvent NEXT")
                                player.programEvent(
                                    event.configuration.getCimReference(),
                                    currentPlaybackTime ?: 0,
                                    Player.EventType.NEXT,
                                    it
                                )
                            }
                        }

                        is ActionType.PreviousTrack -> {
                            currentPlayingProgram?.let {
                                log("programEvent PREVIOUS")
                                player.programEvent(
                                    event.configuration.getCimReference(),
                                    currentPlaybackTime ?: 0,
                                    Player.EventType.PREV,
                                    it
                                )
                            }
                        }

                        // Cast sessions are not tracked.
                        is ActionType.ConnectToCast -> Unit
                    }
                }

                is VrtPlayerEvent.AdBreakEnd,
                is VrtPlayerEvent.AdBreakStart,
                is VrtPlayerEvent.AdLoaded,
                is VrtPlayerEvent.DurationChanged,
                is VrtPlayerEvent.MediaError,
                is VrtPlayerEvent.AdSkip,
                is VrtPlayerEvent.AudioDescriptionStatusChanged,
                is VrtPlayerEvent.PresentationModeChanged,
                is VrtPlayerEvent.QualityChange,
                is VrtPlayerEvent.SourceChanged,
                is VrtPlayerEvent.TextTrackVisibilityChanged,
                is VrtPlayerEvent.VolumeChanged,
                is VrtPlayerEvent.WillEnterPiP,
                is VrtPlayerEvent.WillExitPiP,
                -> Unit

                is VrtPlayerEvent.TimeUpdate -> {
                    // Truncates to a whole number, e.g. a currentTime of 12.9 is stored as 12.
                    currentPlaybackTime = event.currentTime.toInt()
                }

                is VrtPlayerEvent.AdStart -> {
                    // Registers the ad with the SDK right away and keeps its id and event data, so
                    // that later Play/Pause/AdEnd events report against this ad.
                    val adId = event.adInfo.adId
                    log("newAd for $adId")

                    val adData = AdData().apply {
                        // An unknown ad duration is sent as -1, the same sentinel used for live
                        // program duration.
                        duration = event.adInfo.duration?.toInt() ?: -1
                        adType = AdData.AdType.SPOT
                    }
                    player.newAd(adId, adData)
                    currentPlayingAdId = adId

                    // Ads are always reported as autoplay; the position in the break and the break
                    // size come from the ad info.
                    val eventData = EventAdData().apply {
                        autoPlay = true
                        adPosition = event.adInfo.part
                        breakSize = event.adInfo.partCount
                    }
                    currentPlayingAd = eventData
                }

                is VrtPlayerEvent.AdEnd -> {
                    log("adEvent COMPLETE")

                    // COMPLETE is sent only when both the ad data and the ad id are known.
                    currentPlayingAd?.let { data ->
                        currentPlayingAdId?.let { adId ->
                            player.adEvent(
                                event.configuration.getCimReference(),
                                adId,
                                currentPlaybackTime ?: 0,
                                Player.EventType.COMPLETE,
                                data
                            )
                        }
                    }

                    // Cleared even when nothing was sent, so the next Play or Pause reports on the
                    // program again.
                    currentPlayingAd = null
                }

                is VrtPlayerEvent.MetaDataUpdated,
                is VrtPlayerEvent.PlaylistUpdate,
                is VrtPlayerEvent.Error,
                -> Unit

                is VrtPlayerEvent.Analytics -> {
                    when (val analyticsEvent = event.event) {
                        is AnalyticsEvent.SeekEnd -> {
                            // Skips the first seek after a load. Sequence: Loaded sets
                            // hasJustLoaded; Play turns it into suppressSeek; the next SeekEnd
                            // sends nothing and clears both flags; any SeekEnd after that is
                            // reported with its own time.
                            if (!suppressSeek && !hasJustLoaded) {
                                currentPlayingProgram?.let {
                                    log("programEvent SEEK")
                                    player.programEvent(
                                        event.configuration.getCimReference(),
                                        analyticsEvent.time.toInt(),
                                        Player.EventType.SEEK,
                                        it
                                    )
                                }
                            } else {
                                suppressSeek = false
                                hasJustLoaded = false
                            }
                        }

                        is AnalyticsEvent.Seeking -> Unit
                    }
                }

                is VrtPlayerEvent.StateUpdated -> {
                    when (val state = event.state) {
                        is VrtPlayerState.None,
                        is VrtPlayerState.Loading,
                        -> Unit

                        is VrtPlayerState.Loaded -> {
                            // A new program resets completion, remembers the media info for the
                            // live check in Pause, and builds the SDK program data with all custom
                            // parameters.
                            log("newProgram for ${event.configuration.getCimReference()}")

                            hasCompleted = false
                            currentMediaInfo = state.mediaInfo

                            val programData = ProgramData().apply {
                                // The name falls back from the analytics title to the configured
                                // title to the media title, and finally to an empty string.
                                this.name = event.configuration.metaData?.analyticsTitle
                                    ?: event.configuration.metaData?.title
                                    ?: state.mediaInfo.title
                                    ?: ""
                                // Live media is sent with duration -1; other media sends its
                                // analytics duration truncated to whole units.
                                this.duration = state.mediaInfo.isLive().let {
                                    if (!it) state.mediaInfo.getAnalyticsDuration().toInt() else -1
                                }
                                when (event.configuration.mediaType) {
                                    is MediaType.Audio -> this.programType = ProgramData.ProgramType.AUDIO
                                    is MediaType.Video -> {
                                        this.programType = ProgramData.ProgramType.VIDEO
                                        // The tv-link parameter is only added for video, and it
                                        // carries the same reference as the SDK calls.
                                        this.addCustomParameter(
                                            CONTEXT_TVLINK,
                                            event.configuration.getCimReference()
                                        )
                                    }
                                }
                                // Encoded with asCode, e.g. the default for audio sends
                                // "ce/radio".
                                this.addCustomParameter(
                                    CONTEXT_CONTENT_TYPE,
                                    contentType(event.configuration, state.mediaInfo).asCode()
                                )
                                // Unlike the program name, this skips analyticsTitle and uses the
                                // configured title or the media title.
                                this.addCustomParameter(
                                    CONTEXT_TITLE,
                                    event.configuration.metaData?.title
                                        ?: state.mediaInfo.title
                                )
                                // No channel parameter is added when cimChannel returns null.
                                state.mediaInfo.cimChannel(event.configuration)?.let {
                                    this.addCustomParameter(CONTEXT_CHANNEL, it.channelName)
                                }
                                // Both keys hold the same string, so each call passes the same key
                                // and value.
                                this.addCustomParameter(CONTEXT_SECTION, contextSection)
                                this.addCustomParameter(CONTEXT_SECTION_ID, contextSection)

                                // Missing CIM metadata falls back to the default distribution
                                // type, not web-exclusive and free, e.g. "aud.rai.ep.free" for a
                                // 20-minute radio-identical audio file.
                                this.addCustomParameter(
                                    CONTEXT_SOURCETYPE,
                                    state.mediaInfo.asGemiusSourceType(
                                        mediaDistributionType = event.configuration.metaData?.cimMetaData?.mediaDistributionType
                                            ?: CimMetaData.DEFAULT_MEDIA_DISTRIBUTION_TYPE,
                                        webExclusive = event.configuration.metaData?.cimMetaData?.webExclusive
                                            ?: false,
                                        paid = event.configuration.metaData?.cimMetaData?.paid
                                            ?: false,
                                        mediaType = event.configuration.mediaType
                                    )
                                )
                            }
                            // The program is registered before currentPlayingProgram is replaced,
                            // so events that follow carry the new program's data.
                            player.newProgram(
                                event.configuration.getCimReference(),
                                programData
                            )

                            // Autoplay is taken from the Loaded state and stays fixed for every
                            // event of this program.
                            currentPlayingProgram = EventProgramData().apply {
                                this.autoPlay = state.willAutoPlay
                            }
                            hasJustLoaded = true
                        }

                        is VrtPlayerState.Play -> {
                            // Hands the just-loaded flag over to suppressSeek, so the seek that
                            // follows the first Play is not reported.
                            if (hasJustLoaded) {
                                // Suppress the next seek event to prevent an erroneous event being reported.
                                suppressSeek = true
                                hasJustLoaded = false
                            }

                            val currentAd = currentPlayingAd
                            val currentAdId = currentPlayingAdId

                            // While an ad is current, Play is reported as an ad event and the
                            // program gets no PLAY.
                            if (currentAd != null && currentAdId != null) {
                                log("adEvent PLAY")
                                player.adEvent(
                                    event.configuration.getCimReference(),
                                    currentAdId,
                                    currentPlaybackTime ?: 0,
                                    Player.EventType.PLAY,
                                    currentAd
                                )
                            } else {
                                currentPlayingProgram?.let {
                                    log("programEvent PLAY")
                                    player.programEvent(
                                        event.configuration.getCimReference(),
                                        currentPlaybackTime ?: 0,
                                        Player.EventType.PLAY,
                                        it
                                    )
                                }
                            }
                            // Recorded after reporting, for both ad and program plays.
                            lastPressedPlay = Date()
                        }

                        is VrtPlayerState.Pause -> {
                            // Both ad fields are snapshotted for the null check below. The
                            // reported time depends on the media: for live media it is the whole
                            // seconds since the last Play, e.g. a Play 90 500 ms earlier gives 90;
                            // otherwise it is the last TimeUpdate position, or 0 when there is
                            // none.
                            val currentAd = currentPlayingAd
                            val currentAdId = currentPlayingAdId

                            // For live streams, report the seconds elapsed since play was last pressed.
                            val time = if (currentMediaInfo?.isLive() == true) {
                                (Date().time - (lastPressedPlay?.time ?: 0)) / 1000
                            } else {
                                currentPlaybackTime?.toLong()
                            }?.toInt() ?: 0

                            // An ad pause is sent even after completion, but a program pause is
                            // only sent before Ended.
                            if (currentAd != null && currentAdId != null) {
                                log("adEvent PAUSE")
                                player.adEvent(
                                    event.configuration.getCimReference(),
                                    currentAdId,
                                    time,
                                    Player.EventType.PAUSE,
                                    currentAd
                                )
                            } else if (!hasCompleted) {
                                currentPlayingProgram?.let {
                                    log("programEvent PAUSE")
                                    player.programEvent(
                                        event.configuration.getCimReference(),
                                        time,
                                        Player.EventType.PAUSE,
                                        it
                                    )
                                }
                            }
                        }

                        is VrtPlayerState.Closed -> {
                            // CLOSE does not reset any tracker state; a later Loaded replaces the
                            // program data.
                            currentPlayingProgram?.let {
                                log("programEvent CLOSE")
                                player.programEvent(
                                    event.configuration.getCimReference(),
                                    currentPlaybackTime ?: 0,
                                    Player.EventType.CLOSE,
                                    it
                                )
                            }
                        }

                        is VrtPlayerState.Ended -> {
                            // Set before reporting, so a Pause that the player sends after ending
                            // produces no program PAUSE.
                            hasCompleted = true

                            currentPlayingProgram?.let {
                                log("programEvent COMPLETE")
                                player.programEvent(
                                    event.configuration.getCimReference(),
                                    currentPlaybackTime ?: 0,
                                    Player.EventType.COMPLETE,
                                    it
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Writes to Logcat at verbose level, and only when the factory's log flag is true.
         */
        private fun log(message: String) {
            if (log) {
                Log.v("GemiusTracker", message)
            }
        }
    }

    // A content type written as "group/category", with an optional category.
    data class ContentType(val group: String, val category: String?) {

        companion object {

            val legacyAudioType = ContentType("ce", "radio")

            val legacyVideoType = ContentType("ce", "tv")

            /**
             * Splits on "/": "ce/tv" gives group "ce" and category "tv"; "ce" gives a null
             * category; anything after a second "/" is dropped.
             */
            fun parse(code: String): ContentType {
                val elements = code.split("/")

                return ContentType(
                    group = elements[0],
                    category = elements.getOrNull(1),
                )
            }
        }

        /**
         * Null parts are skipped, so a null category encodes as just the group, e.g. "ce".
         */
        fun asCode(): String {
            return listOfNotNull(group, category).joinToString("/")
        }
    }

    // The trackingCode values of these enums are joined with dots into the source-type strings
    // built below.
    private enum class AudioSourceType(val trackingCode: String) {
        RADIO_IDENTICAL("rai"),
        WEB_EXCLUSIVE("wex");
    }

    private enum class VideoSourceType(val trackingCode: String) {
        TV_IDENTICAL("tvi"),
        WEB_EXCLUSIVE("wex");
    }

    // Chosen in asGemiusSourceType: LIVE when the media is live, otherwise FRAGMENT or EPISODE by
    // the 480-second rule.
    private enum class AudioDescription(val trackingCode: String) {
        EPISODE("ep"), // Audio longer than 8 minutes (480 seconds)
        FRAGMENT("frag"), // Audio of at most 8 minutes (480 seconds)
        LIVE("live");
    }

    private enum class VideoDescription(val trackingCode: String) {
        EPISODE("ep"), // Video longer than 8 minutes (480 seconds)
        FRAGMENT("frag"), // All other videos
        LIVE("live"),
        PROFESSIONAL_VIDEO("prof"), // Currently not used
        USER_GENERATED_CONTENT("ugc"); // Currently not used
    }

    // Only appears in the non-live video source-type string.
    private enum class VideoDistribution(val trackingCode: String) {
        VIDEO_ON_DEMAND("vod"),
        PREVIEW("prev");
    }

    private enum class Price(val trackingCode: String) {
        FREE("free"),
        PAID("paid");
    }

    // Formats as "aud.<source>.<description>.<price>", e.g. "aud.wex.live.paid".
    private data class AudioGemiusSourceType(
        val sourceType: AudioSourceType,
        val description: AudioDescription,
        val price: Price,
    ) {
        override fun toString(): String {
            return "aud.${sourceType.trackingCode}.${description.trackingCode}.${price.trackingCode}"
        }
    }

    private data class VideoGemiusSourceType(
        val sourceType: VideoSourceType,
        val description: VideoDescription,
        val distribution: VideoDistribution,
        val price: Price,
        val isLive: Boolean
    ) {
        /**
         * Live video leaves out the distribution segment, so live gives four parts and on-demand
         * or preview gives five, e.g. "vid.tvi.frag.prev.free".
         */
        override fun toString(): String {
            return when (isLive) {
                true -> "vid.${sourceType.trackingCode}.${description.trackingCode}.${price.trackingCode}"
                false -> "vid.${sourceType.trackingCode}.${description.trackingCode}.${distribution.trackingCode}.${price.trackingCode}"
            }
        }
    }
}
