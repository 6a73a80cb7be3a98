package app.smaato.config

import app.AdFormat
import ads.session.AdNetwork
import ads.session.BidType
import app.ads.postbid.config2.PostBidConfig
import app.smaato.prebid.config.SmaatoPreBidConfig

data class SmaatoConfigImpl(
  override val postBidBannerConfig: PostBidConfig,
  override val preBidBannerConfig: SmaatoPreBidConfig
) : SmaatoConfig {

  override val adNetwork: AdNetwork
    get() = AdNetwork.SMAATO

  /**
   * Only banners can show: pre-bid and post-bid each follow their own isEnabled flag. RTB and
   * every other format always return false.
   */
  override fun canShow(adType: AdFormat, adProvider: BidType): Boolean {
    return when (adProvider) {
      BidType.PRE_BID -> when (adType) {
        AdFormat.BANNER -> preBidBannerConfig.isEnabled
        AdFormat.INTERSTITIAL, AdFormat.REWARDED, AdFormat.NATIVE -> false
      }

      BidType.RTB -> false

      BidType.POST_BID -> when (adType) {
        AdFormat.BANNER -> postBidBannerConfig.isEnabled
        AdFormat.INTERSTITIAL, AdFormat.REWARDED, AdFormat.NATIVE -> false
      }
    }
  }
}
