/*
 * Data-class banner config backed by a placement set and a per-network show-time map; equality and
 * copies follow all constructor fields.
 */
package banner.config

import e.a.a.postbid.config.PostBidConfig
import ads.session.AdNetwork
import prebid.config.PreBidConfig

internal data class BannerConfigImpl(
    override val isEnabled: Boolean,
    val placements: Set<String>,
    override val defaultTimeShowMillis: Long,
    val timeShowMillisByNetwork: Map<AdNetwork, Long>,
    override val precacheTimeLoadMillis: Long,
    override val twoPennyConfig: TwoPennyConfig,
    override val shouldWaitPostBid: Boolean,
    override val retryStrategy: List<Long>,
    override val preBidConfig: PreBidConfig,
    override val postBidConfig: PostBidConfig
) : BannerConfig {

    /**
     * A null network gives the default. Otherwise the key is network.resolveBaseNetwork(), so one
     * entry serves every network that resolves to that base, and a missing key also falls back to
     * defaultTimeShowMillis.
     */
    override fun getTimeShowMillis(network: AdNetwork?): Long {
        return if (network == null) defaultTimeShowMillis
        else timeShowMillisByNetwork.getOrElse(network.resolveBaseNetwork()) { defaultTimeShowMillis }
    }

    /**
     * Plain set membership: an empty placements set matches nothing.
     */
    override fun containsPlacement(placement: String) = placements.contains(placement)
}
