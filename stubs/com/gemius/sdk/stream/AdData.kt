// Stand-in for the Gemius SDK (com.gemius.sdk.stream), which no registry serves: it sends nothing.
package com.gemius.sdk.stream

class AdData {

    enum class AdType { SPOT }

    var duration: Int? = null
    var adType: AdType? = null

    override fun toString() = "duration=$duration adType=$adType"
}
