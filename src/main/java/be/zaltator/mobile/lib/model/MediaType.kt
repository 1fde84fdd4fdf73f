/*
 * Media kind; tests show it choosing AUDIO or VIDEO program types.
 */
package be.zaltator.mobile.lib.model

sealed class MediaType {
    object Audio : MediaType()
    object Video : MediaType()
}
