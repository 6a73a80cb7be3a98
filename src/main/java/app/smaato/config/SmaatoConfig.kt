package app.smaato.config

import e.a.a.config.AdsController
import app.ads.postbid.config2.PostBidConfig
import app.smaato.prebid.config.SmaatoPreBidConfig

/**
 * Smaato supports banners only, with separate pre-bid and post-bid settings.
 */
interface SmaatoConfig : AdsController {
  val preBidBannerConfig: SmaatoPreBidConfig
  val postBidBannerConfig: PostBidConfig
}
