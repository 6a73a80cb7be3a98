/*
 * Rewarded DI holder that exposes the BidMachine rewarded provider and delegates every ProviderDi
 * member to providerDi.
 */
package app.bidmachine.rewarded.di

import app.bidmachine.rewarded.BidMachineRewardedProvider
import mediation.rewarded.provider.ProviderDi

internal class RewardedDi constructor(
    val postBidProvider: BidMachineRewardedProvider,
    private val providerDi: ProviderDi
) : ProviderDi by providerDi
