/*
 * Groups the interstitial pre-bid and post-bid config objects as public properties, each
 * defaulting to a new instance, and has no logic.
 */
package e.a.a.y.mediation.config

import app.ads.postbid.InterstitialPostBidConfig
import app.ads.prebid.InterstitialPreBidConfig

internal class PreBidPostBidConfigMapper(
    val preBidAuctionConfigMapper: InterstitialPreBidConfig = InterstitialPreBidConfig(),
    val postBidConfigMapper: InterstitialPostBidConfig = InterstitialPostBidConfig(),
)
