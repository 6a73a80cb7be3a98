package app.ads.mediation2

import ads.config.AdsConfigDto
import ads.mediator.config.AdTypeMediatorConfigImpl
import ads.mediator.config.MediatorConfig
import ads.session.AdFormat2
import app.ads.mediation.config.MoPubConfig
import common.ext.orFalse

class MediatorConfigMapper(
    val adType: AdFormat2,
) {
    fun buildMediatorResult(
        adsConfig: AdsConfigDto?,
        moPubConfig: MoPubConfig,
    ): MediatorConfig {
        val result = AdTypeMediatorConfigImpl(
            adsEnabled = when (adType) {
                AdFormat2.BANNER -> adsConfig?.bannerConfig?.mediatorConfig?.enabled.orFalse(true) &&
                        moPubConfig.mediatorConfig.isBannerEnabled
                AdFormat2.INTERSTITIAL -> adsConfig?.interstitialConfig?.mediatorConfig?.enabled.orFalse(true) &&
                        moPubConfig.mediatorConfig.isInterstitialEnabled
                AdFormat2.REWARDED -> adsConfig?.rewardedConfig?.mediatorConfig?.enabled.orFalse(true) &&
                        moPubConfig.mediatorConfig.isRewardedEnabled
                // Native ads depend only on the MoPub flag because the ads config is not read for
                // native.
                AdFormat2.NATIVE -> moPubConfig.mediatorConfig.isNativeEnabled
            }
        )
        return result
    }
}
