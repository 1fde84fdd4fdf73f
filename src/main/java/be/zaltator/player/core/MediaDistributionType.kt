/*
 * How media is distributed; CimMetaData defaults to video on demand.
 */
package be.zaltator.player.core

sealed class MediaDistributionType {
    object VideoOnDemand : MediaDistributionType()
    object Preview : MediaDistributionType()
}
