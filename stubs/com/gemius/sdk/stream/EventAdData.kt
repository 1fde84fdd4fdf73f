// Stand-in for the Gemius SDK (com.gemius.sdk.stream), which no registry serves: it sends nothing.
package com.gemius.sdk.stream

class EventAdData {

    var autoPlay: Boolean? = null
    var adPosition: Int? = null
    var breakSize: Int? = null

    override fun toString() = "autoPlay=$autoPlay adPosition=$adPosition breakSize=$breakSize"
}
