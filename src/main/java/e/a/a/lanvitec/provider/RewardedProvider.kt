package e.a.a.lanvitec.provider

import ad.impression.ImpressionId

/**
 * Provides LanviTec rewarded implementations.
 */
internal interface RewardedProvider {

    /**
     * Check if cross promo ad is ready.
     */
    fun isLoaded(): Boolean

    /**
     * Create ad for given impression.
     *
     * @param impressionId Impression id.
     * @return [LanviTecRewardedAd] instance.
     */
    fun createAd(impressionId: ImpressionId): LanviTecRewardedAd
}
