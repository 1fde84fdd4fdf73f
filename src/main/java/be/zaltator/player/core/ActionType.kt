/*
 * Player actions; tests report NextTrack and PreviousTrack but ignore ConnectToCast.
 */
package be.zaltator.player.core

sealed class ActionType {
    object NextTrack : ActionType()
    object PreviousTrack : ActionType()
    object ConnectToCast : ActionType()
}
