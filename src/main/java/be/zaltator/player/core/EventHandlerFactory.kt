/*
 * Builds one EventHandler for an Android context and a player.
 */
package be.zaltator.player.core

import android.content.Context

interface EventHandlerFactory {

    fun create(context: Context, player: VrtPlayerController): EventHandler
}
