/*
 * Dependency holder that adds the banner post-bid provider and delegates every ProviderDi member
 * to the given instance.
 */
package bidmachine.postbid.banner.di

import bidmachine.postbid.banner.BidMachineBidProvider
import ads.mopub.banner.di.ProviderDi

internal class BidMachinePostBidHelper(
    val postBidProvider: BidMachineBidProvider,
    providerDi: ProviderDi
) : ProviderDi by providerDi
