package e.a.a.y.mediation.config

import app.ads.postbid.RewardedPostBidConfig
import app.ads.prebid.RewardedPreBidConfig

/**
 * Both collaborators default to the rewarded pre-bid and post-bid configs.
 */
internal class WaterfallPreBidPostBidMapper(
    val preBidAuctionConfigMapper: RewardedPreBidConfig = RewardedPreBidConfig(),
    val postBidConfigMapper: RewardedPostBidConfig = RewardedPostBidConfig(),
)
