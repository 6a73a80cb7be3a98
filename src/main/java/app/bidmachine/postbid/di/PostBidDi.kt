package app.bidmachine.postbid.di

import bidmachine.postbid.interstitial.BidMachineInterstitialPostBidProvider
import app.ads.networks.mopub.postbid.interstitial.di.InterstitialPostBidProviderDi

/**
 * Exposes the interstitial post-bid provider and forwards every other dependency lookup to
 * providerDi.
 */
internal class PostBidDi(
    val postBidProvider: BidMachineInterstitialPostBidProvider,
    private val providerDi: InterstitialPostBidProviderDi
) : InterstitialPostBidProviderDi by providerDi
