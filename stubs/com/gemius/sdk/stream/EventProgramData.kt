// Stand-in for the Gemius SDK (com.gemius.sdk.stream), which no registry serves: it sends nothing.
package com.gemius.sdk.stream

class EventProgramData {

    var autoPlay: Boolean? = null

    override fun toString() = "autoPlay=$autoPlay"
}
