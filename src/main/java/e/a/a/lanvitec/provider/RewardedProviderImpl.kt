/*
 * Reports readiness from the LanviTec API and builds each LanviTecRewardedAd from a new impression
 * record, a no-op event logger, and the clock and session tracker of the DI component.
 */
package e.a.a.lanvitec.provider

import ads.session.AdType as AdFormat2
import ads.session.AdNetwork
import e.a.a.lanvitec.provider.di.RewardedProviderDi
import ad.impression.ImpressionId
import ad.impression.ImpressionRecord

internal class RewardedProviderImpl(
    di: RewardedProviderDi
) : RewardedProvider {

    private val lanviTec = di.lanviTec
    private val clock = di.calendar
    private val sessionTracker = di.sessionTracker

    override fun isLoaded(): Boolean = lanviTec.isReady

    override fun createAd(impressionId: ImpressionId): LanviTecRewardedAd {
        // The record has zero revenue and an empty ad unit, and the clock is read separately for
        // time and for load time.
        val impressionData = ImpressionRecord(
            adType = AdFormat2.REWARDED,
            id = impressionId,
            revenue = 0.0,
            time = clock.currentTimeMillis,
            loadTime = clock.currentTimeMillis,
            network = AdNetwork.LANVITEC,
            adUnit = ""
        )

        return LanviTecRewardedAd(impressionData, lanviTec, LanviTecEmptyListener(), sessionTracker)
    }
}
