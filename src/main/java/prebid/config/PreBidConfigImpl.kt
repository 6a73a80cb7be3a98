/*
 * Minimum prices come from a per-network map, with a default as the fallback.
 */
package prebid.config

import ads.session.AdNetwork

data class PreBidConfigImpl(
    override val isEnabled: Boolean,
    private val defaultMinPrice: Float,
    val minPriceByNetwork: Map<AdNetwork, Float>
) : PreBidConfig {

    override fun getMinPrice(network: AdNetwork): Float {
        // The lookup uses the resolved base network, and any network without an entry gets the
        // default.
        return minPriceByNetwork[network.resolveBaseNetwork()] ?: defaultMinPrice
    }
}
