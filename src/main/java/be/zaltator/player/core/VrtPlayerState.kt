/*
 * Player lifecycle states; only Loaded carries data: the media and whether playback starts by
 * itself, which tests show sent as autoPlay.
 */
package be.zaltator.player.core

import be.zaltator.mobile.lib.data.MediaInfo

sealed class VrtPlayerState {
    object None : VrtPlayerState()
    object Loading : VrtPlayerState()
    data class Loaded(val mediaInfo: MediaInfo, val willAutoPlay: Boolean) : VrtPlayerState()
    object Play : VrtPlayerState()
    object Pause : VrtPlayerState()
    object Closed : VrtPlayerState()
    object Ended : VrtPlayerState()
}
