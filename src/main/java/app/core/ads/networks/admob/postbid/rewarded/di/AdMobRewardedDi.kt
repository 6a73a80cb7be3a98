/*
 * Pairs the rewarded adapter with a ProviderDi, delegating all ProviderDi members to the wrapped
 * providerDi instance.
 */
package app.core.ads.networks.admob.postbid.rewarded.di

import app.core.ads.networks.admob.postbid.rewarded.AdMobRewardedAdapter
import mediation.rewarded.provider.ProviderDi

internal class AdMobRewardedDi(
    val adMobPostBidProvider: AdMobRewardedAdapter,
    private val providerDi: ProviderDi
) : ProviderDi by providerDi
