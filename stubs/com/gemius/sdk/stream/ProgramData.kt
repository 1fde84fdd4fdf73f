// Stand-in for the Gemius SDK (com.gemius.sdk.stream), which no registry serves: it sends nothing.
package com.gemius.sdk.stream

class ProgramData {

    enum class ProgramType { AUDIO, VIDEO }

    var name: String? = null
    var duration: Int? = null
    var programType: ProgramType? = null
    private val customParameters = mutableListOf<Pair<String, String?>>()

    fun addCustomParameter(key: String, value: String?) {
        customParameters += key to value
    }

    override fun toString() =
        "name=$name duration=$duration programType=$programType " +
            customParameters.joinToString(" ") { (key, value) -> "$key=$value" }
}
