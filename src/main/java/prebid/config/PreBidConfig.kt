package prebid.config

import ads.session.AdNetwork

/**
 * Pre-bid configuration.
 */
interface PreBidConfig {

    /**
     * Whether pre-bidding is enabled.
     */
    val isEnabled: Boolean

    /**
     * Returns the minimum price for the given ad network.
     */
    fun getMinPrice(network: AdNetwork): Float
}
