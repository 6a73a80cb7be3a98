/*
 * Carries a Smaato post-bid provider alongside a ProviderDi and forwards every ProviderDi member
 * to the wrapped providerDi.
 */
package app.ads.postbid.combined

import app.smaato.banner.SmaatoPostBidProvider
import ads.mopub.banner.di.ProviderDi

internal class DelegatingPostBidProvider(
    val postBidProvider: SmaatoPostBidProvider,
    private val providerDi: ProviderDi
) : ProviderDi by providerDi
