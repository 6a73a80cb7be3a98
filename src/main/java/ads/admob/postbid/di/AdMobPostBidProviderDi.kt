/*
 * Exposes an interstitial post-bid provider next to an InterstitialPostBidProviderDi, forwarding
 * every interface member to the wrapped providerDi.
 */
package ads.admob.postbid.di

import ads.admob.interstitial.AdMobInterstitialPostBidProvider
import ads.mopub.di.mediator.InterstitialPostBidProviderDi

internal class AdMobPostBidProviderDi(
    val adMobPostBidProvider: AdMobInterstitialPostBidProvider,
    private val providerDi: InterstitialPostBidProviderDi
) : InterstitialPostBidProviderDi by providerDi
