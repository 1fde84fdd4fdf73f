/*
 * An ad's id, duration in seconds or null, and part of partCount.
 */
package be.zaltator.player.core

data class AdInfo(val adId: String, val duration: Double?, val part: Int, val partCount: Int)
