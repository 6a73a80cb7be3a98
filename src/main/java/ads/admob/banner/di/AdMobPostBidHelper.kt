/*
 * Bundles the banner post-bid provider with every ProviderDi member, delegated to providerDi.
 */
package ads.admob.banner.di

import ads.admob.banner.AdMobPostBidProvider
import ads.mopub.banner.di.ProviderDi

internal class AdMobPostBidHelper(
    val adMobPostBidProvider: AdMobPostBidProvider,
    private val providerDi: ProviderDi
) : ProviderDi by providerDi
