package e.a.a.lanvitec

import e.a.a.lanvitec.provider.LanviTecRewardedAd
import ad.impression.ImpressionId

/**
 * Interface providing [LanviTecRewardedAd] implementations.
 */
internal interface LanviTecAdSource : LanviTecChecker {
    /**
     * Create cross promo ad for given impression id.
     *
     * @return [LanviTecRewardedAd] instance.
     */
    fun getAd(impressionId: ImpressionId): LanviTecRewardedAd
}
