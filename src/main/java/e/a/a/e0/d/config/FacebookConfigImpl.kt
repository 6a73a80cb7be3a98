/*
 * Immutable Facebook settings that answer the ads controller's display checks. The two placement
 * configs are held privately and exposed through the interface properties, and canShow reads their
 * enabled flags only for prebid requests.
 */
package e.a.a.e0.d.config

import ads.session.AdType as AdFormat2
import ads.session.AdNetwork
import ads.session.BidType
import e.a.a.e0.d.prebid.placement.PlacementConfig

data class FacebookConfigImpl(override val isEnabled: Boolean,
                              override val appId: String,
                              private val preBidInterstitialConfig: PlacementConfig,
                              private val preBidRewardedConfig: PlacementConfig)
  : FacebookConfig {

  override fun getSettings(): AdNetwork = AdNetwork.FACEBOOK

  override val interstitialConfig: PlacementConfig
      get() = preBidInterstitialConfig

  override val rewardedConfig: PlacementConfig
      get() = preBidRewardedConfig

  /**
   * Only prebid interstitial and rewarded requests can pass, and then only when that placement is
   * enabled; every other format and bid type returns false.
   */
  override fun canShow(adType: AdFormat2, adProvider: BidType): Boolean {
    return when (adProvider) {
      BidType.PREBID -> when (adType) {
        AdFormat2.BANNER -> false
        AdFormat2.INTERSTITIAL -> interstitialConfig.isEnabled
        AdFormat2.REWARDED -> rewardedConfig.isEnabled
        AdFormat2.NATIVE -> false
      }
      BidType.MEDIATOR, BidType.POSTBID -> false
    }
  }

  override fun toString(): String {
    return "FacebookConfigImpl(" +
        "isEnabled=$isEnabled, appId=$appId, preBidInterstitialConfig=$preBidInterstitialConfig, preBidRewardedConfig=$preBidRewardedConfig)"
  }
}
