package be.zaltator.player.core

import be.zaltator.mobile.lib.data.MediaInfo

fun MediaInfo.isLive(): Boolean = live

/**
 * The duration in seconds, 0.0 when unknown.
 */
fun MediaInfo.getAnalyticsDuration(): Double = duration ?: 0.0
