/*
 * Answers which Smaato bid types and formats may show: only banners, through pre-bid or post-bid,
 * each gated by its own enabled flag.
 */
package app.smaato.config

import ads.session.AdType as AdFormat
import ads.session.AdNetwork
import ads.session.BidType
import app.ads.postbid.config2.SmaatoPostBidConfig as PostBidConfig
import app.ads.prebid.smaato.config.SmaatoConfig as SmaatoPreBidConfig

data class SmaatoConfigImpl(
  override val postBidBannerConfig: PostBidConfig,
  override val preBidBannerConfig: SmaatoPreBidConfig
) : SmaatoConfig {

  override fun getSettings(): AdNetwork = AdNetwork.SMAATO

  /**
   * Mediator requests and the interstitial, rewarded and native formats always return false. The
   * when expressions have no else branch, so any new format or bid type value needs a branch here
   * before this compiles.
   */
  override fun canShow(adType: AdFormat, adProvider: BidType): Boolean {
    return when (adProvider) {
      BidType.PREBID -> when (adType) {
        AdFormat.BANNER -> preBidBannerConfig.isEnabled()
        AdFormat.INTERSTITIAL, AdFormat.REWARDED, AdFormat.NATIVE -> false
      }

      BidType.MEDIATOR -> false

      BidType.POSTBID -> when (adType) {
        AdFormat.BANNER -> postBidBannerConfig.isEnabled()
        AdFormat.INTERSTITIAL, AdFormat.REWARDED, AdFormat.NATIVE -> false
      }
    }
  }
}
