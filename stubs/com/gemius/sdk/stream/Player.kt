// Stand-in for the Gemius SDK (com.gemius.sdk.stream), which no registry serves: it sends nothing.
// Each call writes, where the SDK would send a hit to the host, one line with android.util.Log
// under the tag "GemiusSDK".
package com.gemius.sdk.stream

import android.content.Context
import android.util.Log

class Player(
    private val playerId: String,
    private val host: String,
    private val accountId: String,
    @Suppress("UNUSED_PARAMETER") playerData: PlayerData
) {

    var context: Context? = null

    enum class EventType { PLAY, PAUSE, SEEK, CLOSE, COMPLETE, NEXT, PREV }

    fun newProgram(programId: String, data: ProgramData) = hit("newProgram program=$programId $data")

    fun programEvent(programId: String, offset: Int, type: EventType, data: EventProgramData) =
        hit("programEvent program=$programId offset=$offset type=$type $data")

    fun newAd(adId: String, data: AdData) = hit("newAd ad=$adId $data")

    fun adEvent(programId: String, adId: String, offset: Int, type: EventType, data: EventAdData) =
        hit("adEvent program=$programId ad=$adId offset=$offset type=$type $data")

    private fun hit(call: String) {
        Log.i("GemiusSDK", "host=$host account=$accountId app=${context?.packageName} player=$playerId $call")
    }
}
