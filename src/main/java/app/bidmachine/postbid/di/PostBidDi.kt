/*
 * Interstitial post-bid DI holder that exposes the BidMachine interstitial provider and delegates
 * every InterstitialPostBidProviderDi member to providerDi.
 */
package app.bidmachine.postbid.di

import bidmachine.postbid.interstitial.BidMachineInterstitialPostBidProvider
import ads.mopub.di.mediator.InterstitialPostBidProviderDi

internal class PostBidDi(
    val postBidProvider: BidMachineInterstitialPostBidProvider,
    private val providerDi: InterstitialPostBidProviderDi
) : InterstitialPostBidProviderDi by providerDi
