package e.a.a.lanvitec.di

import e.a.a.lanvitec.provider.RewardedProvider

/**
 * Dependency Injection component for cross promo manager.
 *
 * @property rewardedProvider Provider of cross promo rewarded ads.
 */
internal class RewardedDi(
    internal val rewardedProvider: RewardedProvider
)
