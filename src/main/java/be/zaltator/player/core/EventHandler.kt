/*
 * Receives each player event with its configuration; dispose defaults to nothing.
 */
package be.zaltator.player.core

interface EventHandler {

    fun handle(event: VrtPlayerEvent, configuration: Configuration)

    fun dispose() {}
}
