/*
 * Answers readiness checks and creates ads by handing both to the rewarded provider taken from the
 * DI component; REWARDED is the only supported type.
 */
package e.a.a.lanvitec

import ads.session.AdType as AdFormat2
import e.a.a.lanvitec.di.RewardedDi
import e.a.a.lanvitec.provider.LanviTecRewardedAd
import e.a.a.lanvitec.provider.RewardedProvider
import ad.impression.ImpressionId
import ads.core.EasyAdsModule as AdsLog

internal class LanviTecManagerImpl(
    di: RewardedDi
) : LanviTecManager {

    private val provider: RewardedProvider = di.rewardedProvider

    override fun isLoaded(adType: AdFormat2): Boolean {
        return when (adType) {
            AdFormat2.REWARDED -> provider.isLoaded()
            else -> {
                AdsLog.w("LanviTecManager#isLoaded unknown adType $adType")
                false
            }
        }
    }

    override fun getAd(impressionId: ImpressionId): LanviTecRewardedAd {
        return provider.createAd(impressionId)
    }
}
