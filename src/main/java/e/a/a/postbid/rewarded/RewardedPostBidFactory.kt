/*
 * Builds a fixed set of rewarded post-bid adapters: one AdMob adapter and one BidMachine adapter.
 * Each is wrapped with its network provider and the shared ProviderDi.
 */
package e.a.a.postbid.rewarded

import app.core.ads.networks.admob.postbid.rewarded.AdMobPostBidProvider
import app.core.ads.networks.admob.postbid.rewarded.AdMobRewardedAdapter
import app.core.ads.networks.admob.postbid.rewarded.di.AdMobRewardedDi
import app.bidmachine.rewarded.BidMachineRewardedProvider
import app.bidmachine.rewarded.RewardedBidSource
import app.bidmachine.rewarded.di.RewardedDi
import mediation.rewarded.provider.ProviderDi
import app.ads.adapter.AdapterFactory

internal class RewardedPostBidFactory(
    providerDi: ProviderDi,
    adMobPostBidProvider: AdMobRewardedAdapter,
    bidMachineBidProvider: BidMachineRewardedProvider
) : AdapterFactory<RewardedPostBidBase<*>> {

    /**
     * The set is created once, at construction, so every read returns the same two instances. Both
     * adapters get the same providerDi object, so anything held there is seen by both.
     */
    override val adapters: Set<RewardedPostBidBase<*>> =
        setOf(
            AdMobPostBidProvider(
                AdMobRewardedDi(
                    adMobPostBidProvider,
                    providerDi
                )
            ),
            RewardedBidSource(
                RewardedDi(
                    bidMachineBidProvider,
                    providerDi
                )
            )
        )
}
