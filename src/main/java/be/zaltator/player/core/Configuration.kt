/*
 * Per-playback settings: media kind, analytics reference and optional metadata.
 */
package be.zaltator.player.core

import be.zaltator.mobile.lib.model.MediaType

data class Configuration(
    val mediaType: MediaType,
    val analyticsReference: String,
    val metaData: MetaData? = null
)
