/*
 * Interstitial dependency contract that also exposes a second InterstitialDi as loggerDi.
 */
package ads.mopub.di.mediator

import ads.interstitial.di.InterstitialDi

internal interface InterstitialPostBidProviderDi : InterstitialDi {
    val loggerDi: InterstitialDi
}
