/*
 * Analytics events; tests report SeekEnd with its time but drop Seeking.
 */
package be.zaltator.player.core

sealed class AnalyticsEvent {
    data class SeekEnd(val time: Double) : AnalyticsEvent()
    object Seeking : AnalyticsEvent()
}
