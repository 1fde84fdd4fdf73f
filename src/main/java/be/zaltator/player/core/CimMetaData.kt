/*
 * Measurement overrides: a reference replacing the analytics reference, a channel beating the
 * media's, and distribution, web-exclusive and paid flags, defaulting to video on demand.
 */
package be.zaltator.player.core

data class CimMetaData(
    val analyticsReferenceOverride: String? = null,
    val channelNameOverride: Channel? = null,
    val mediaDistributionType: MediaDistributionType = DEFAULT_MEDIA_DISTRIBUTION_TYPE,
    val webExclusive: Boolean = false,
    val paid: Boolean = false
) {

    companion object {
        val DEFAULT_MEDIA_DISTRIBUTION_TYPE: MediaDistributionType = MediaDistributionType.VideoOnDemand
    }
}
