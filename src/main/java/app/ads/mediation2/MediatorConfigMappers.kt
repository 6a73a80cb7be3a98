/*
 * Groups one MediatorConfigMapper per ad type. Each defaults to a mapper built for that type, and
 * callers may pass others in through the constructor.
 */
package app.ads.mediation2

import ads.session.AdType

class MediatorConfigMappers constructor(
    val bannerMediatorConfigMapper: MediatorConfigMapper = MediatorConfigMapper(AdType.BANNER),
    val interMediatorConfigMapper: MediatorConfigMapper = MediatorConfigMapper(AdType.INTERSTITIAL),
    val rewardedMediatorConfigMapper: MediatorConfigMapper = MediatorConfigMapper(AdType.REWARDED),
    val nativeAdMediatorConfigMapper: MediatorConfigMapper = MediatorConfigMapper(AdType.NATIVE),
)
