/*
 * Groups the Smaato pre-bid and post-bid banner settings with the ad controller contract that
 * SmaatoConfigImpl fulfils.
 */
package app.smaato.config

import e.a.a.config.AdsController
import app.ads.postbid.config2.SmaatoPostBidConfig as PostBidConfig
import app.ads.prebid.smaato.config.SmaatoConfig as SmaatoPreBidConfig

interface SmaatoConfig : AdsController {
  val preBidBannerConfig: SmaatoPreBidConfig
  val postBidBannerConfig: PostBidConfig
}
