/*
 * Wraps a channel name; the companion holds known channels, and an unknown raw id still becomes a
 * Channel of that name.
 */
package be.zaltator.player.core

class Channel(val channelName: String) {

    companion object {
        val een = Channel("een")
        val canvas = Channel("canvas")
        val ketnet = Channel("ketnet")
        val stuBru = Channel("stubru")
        val klara = Channel("klara")
        val mnm = Channel("mnm")
        val radio1 = Channel("radio1")
        val radio2 = Channel("radio2")
    }
}
