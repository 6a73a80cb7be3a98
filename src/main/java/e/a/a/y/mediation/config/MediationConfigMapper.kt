/*
 * Groups the banner pre-bid and post-bid config objects with a private TwoPennyConfigMapper, each
 * defaulting to a new instance, and has no logic of its own.
 */
package e.a.a.y.mediation.config

import app.ads.postbid.BannerPostBidConfig
import app.ads.prebid.BannerPreBidConfig

internal class MediationConfigMapper(
    private val twoPennyConfigMapper: TwoPennyConfigMapper = TwoPennyConfigMapper(),
    val preBidAuctionConfigMapper: BannerPreBidConfig = BannerPreBidConfig(),
    val postBidConfigMapper: BannerPostBidConfig = BannerPostBidConfig(),
)
