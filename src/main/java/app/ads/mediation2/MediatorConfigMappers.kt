package app.ads.mediation2

import ads.session.AdFormat2

/**
 * Holds one mapper per format; each default is built for its own format, so passing a replacement
 * built for another format would mix up the flags.
 */
class MediatorConfigMappers constructor(
    val bannerMediatorConfigMapper: MediatorConfigMapper = MediatorConfigMapper(AdFormat2.BANNER),
    val interMediatorConfigMapper: MediatorConfigMapper = MediatorConfigMapper(AdFormat2.INTERSTITIAL),
    val rewardedMediatorConfigMapper: MediatorConfigMapper = MediatorConfigMapper(AdFormat2.REWARDED),
    val nativeAdMediatorConfigMapper: MediatorConfigMapper = MediatorConfigMapper(AdFormat2.NATIVE),
)
