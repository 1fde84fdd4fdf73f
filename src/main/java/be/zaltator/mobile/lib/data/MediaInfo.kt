package be.zaltator.mobile.lib.data

/**
 * The media that the player loaded: duration is in seconds, null while unknown.
 */
data class MediaInfo(
    val title: String? = null,
    val channelId: String? = null,
    val duration: Double? = null,
    val live: Boolean = false
)
