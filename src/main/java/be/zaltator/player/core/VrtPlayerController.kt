package be.zaltator.player.core

/**
 * The player that the host creates and hands to each [EventHandlerFactory].
 */
class VrtPlayerController(val configuration: Configuration?)
