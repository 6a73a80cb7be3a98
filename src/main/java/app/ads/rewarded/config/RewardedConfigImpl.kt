/*
 * Holds one immutable set of rewarded settings and answers placement queries against a private set
 * that is not exposed through the interface.
 */
package app.ads.rewarded.config

import e.a.a.postbid.config.PostBidConfig
import prebid.config.PreBidConfig

data class RewardedConfigImpl constructor(
  override val isEnabled:Boolean,
        override val showWithoutConnection: Boolean, override val retryStrategy: List<Long>,
        private val placements: Set<String>,

        override val shouldWaitPostBid:Boolean,
        override val preBidConfig: PreBidConfig,
        override val postBidConfig: PostBidConfig,
) : RewardedConfig {
    /**
     * Exact, case-sensitive match against the set, so an empty set answers false for every
     * placement.
     */
    override fun hasPlacement(placement: String) = placements.contains(placement)
    /**
     * Lists every constructor property, including the private placements set.
     */
    override fun toString() =
    "RewardedConfigImpl(isEnabled=$isEnabled, showWithoutConnection=$showWithoutConnection, retryStrategy=$retryStrategy, placements=$placements, shouldWaitPostBid=$shouldWaitPostBid, preBidConfig=$preBidConfig, postBidConfig=$postBidConfig)"

}
