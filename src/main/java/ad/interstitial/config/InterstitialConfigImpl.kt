package ad.interstitial.config

import e.a.a.postbid.config.PostBidConfig
import prebid.config.PreBidConfig

/**
 * The interstitial config that ConfigResponseMapper builds from the server's answer; the delays
 * are in milliseconds.
 */
internal data class InterstitialConfigImpl(
    override val isEnabled: Boolean,
    override val retryStrategy: List<Long>,
    private val placements: Set<String>,
    override val interDelay: Long,
    override val rewardedDelay: Long,
    override val preBidConfig: PreBidConfig,
    override val postBidConfig: PostBidConfig
) : AdConfig {
    /**
     * Placements match exactly, and an empty set turns every placement away. Equal data-class
     * configs make setCallback skip all its steps.
     */
    override fun hasPlacement(placement: String) = placements.contains(placement)
}
