/*
 * Titles and measurement overrides; tests show analyticsTitle naming the program before title.
 */
package be.zaltator.player.core

data class MetaData(
    val title: String? = null,
    val analyticsTitle: String? = null,
    val cimMetaData: CimMetaData? = null
)
