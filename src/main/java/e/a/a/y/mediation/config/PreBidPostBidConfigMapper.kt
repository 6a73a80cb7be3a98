package e.a.a.y.mediation.config

import app.ads.postbid.InterstitialPostBidConfig
import app.ads.prebid.InterstitialPreBidConfig

/**
 * Both collaborators default to the interstitial pre-bid and post-bid configs.
 */
class PreBidPostBidConfigMapper(
    private val preBidAuctionConfigMapper: InterstitialPreBidConfig = InterstitialPreBidConfig(),
    private val postBidConfigMapper: InterstitialPostBidConfig = InterstitialPostBidConfig(),
)
