/*
 * Read-only view of prebid price floors; every property may be null.
 */
package ads.config

interface PreBidConfig {
    val networks: Set<String>?
    val defaultMinPrice: Float?
    val minPriceByNetwork: Map<String, Float>?
    val isEnabled: Int?
}
