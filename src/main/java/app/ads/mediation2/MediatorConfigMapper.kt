/*
 * Works out whether mediation is on for the ad type given at construction. Banner, interstitial
 * and rewarded need both their remote flag from AdsConfigDto, read via toBoolean(true), and the
 * matching MoPub flag. Native checks only the MoPub flag and ignores adsConfig.
 */
package app.ads.mediation2

import ads.config.AdsConfigDto
import ads.mediator.config.AdTypeMediatorConfigImpl
import ads.mediator.config.MediatorConfig
import ads.session.AdType
import app.ads.mediation.config.MoPubConfig
import com.common.ext.toBoolean

class MediatorConfigMapper(
    val adType: AdType,
) {
    fun buildMediatorResult(
        adsConfig: AdsConfigDto?,
        moPubConfig: MoPubConfig,
    ): MediatorConfig {
        val result = AdTypeMediatorConfigImpl(
            isEnabled = when (adType) {
                AdType.BANNER -> adsConfig?.bannerConfig?.mediatorConfig?.isEnabled.toBoolean(true) &&
                        moPubConfig.mediatorConfig.isBannerEnabled
                AdType.INTERSTITIAL -> adsConfig?.interstitialConfig?.mediatorConfig?.isEnabled.toBoolean(true) &&
                        moPubConfig.mediatorConfig.isInterstitialEnabled
                AdType.REWARDED -> adsConfig?.rewardedConfig?.mediatorConfig?.isEnabled.toBoolean(true) &&
                        moPubConfig.mediatorConfig.isRewardedEnabled
                AdType.NATIVE -> moPubConfig.mediatorConfig.isNativeAdEnabled
            }
        )
        return result
    }
}
