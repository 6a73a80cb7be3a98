package e.a.a.y.mediation.config

import app.ads.postbid.RewardedPostBidConfig
import app.ads.prebid.RewardedPreBidConfig

/**
 * Both collaborators default to the rewarded pre-bid and post-bid configs.
 */
class WaterfallPreBidPostBidMapper(
    private val preBidAuctionConfigMapper: RewardedPreBidConfig = RewardedPreBidConfig(),
    private val postBidConfigMapper: RewardedPostBidConfig = RewardedPostBidConfig(),
)
