/*
 * Builds the fixed set of banner post-bid adapters from four network providers. Each provider is
 * wrapped together with the shared ProviderDi before it is handed to its adapter class.
 */
package app.ads.banner.postbid

import ads.admob.banner.AdMobPostBidAdapter
import ads.admob.banner.AdMobPostBidProvider
import ads.admob.banner.di.AdMobPostBidHelper
import bidmachine.postbid.banner.BidMachineBidProvider
import bidmachine.postbid.banner.BidMachinePostBidAdapter
import bidmachine.postbid.banner.di.BidMachinePostBidHelper
import ads.mopub.banner.di.ProviderDi
import app.ads.inneractive.banner.InneractiveAdapter
import app.ads.inneractive.banner.InneractiveBannerSource
import app.ads.inneractive.postbid.InneractivePostBidProviderWrapper
import app.smaato.banner.SmaatoBannerProvider
import app.smaato.banner.SmaatoPostBidProvider
import app.ads.postbid.combined.DelegatingPostBidProvider
import app.ads.adapter.AdapterFactory

internal class BannerPostBidAdapters(
    providerDi: ProviderDi,
    adMobPostBidProvider: AdMobPostBidProvider,
    bidMachineBidProvider: BidMachineBidProvider,
    smaatoBannerPostBidProvider: SmaatoPostBidProvider,
    inneractiveBannerPostBidProvider: InneractiveAdapter
): AdapterFactory<BannerPostBidAdapter> {

    /**
     * The set is built once, at construction. Every auction that BannerPostBidManager creates
     * reuses these same adapter objects, so a container bound through attachContainer stays in
     * effect for all later auctions until unregister.
     */
    override val adapters: Set<BannerPostBidAdapter> = setOf(
        AdMobPostBidAdapter(AdMobPostBidHelper(adMobPostBidProvider, providerDi)),
        BidMachinePostBidAdapter(BidMachinePostBidHelper(bidMachineBidProvider, providerDi)),
        SmaatoBannerProvider(DelegatingPostBidProvider(smaatoBannerPostBidProvider, providerDi)),
        InneractiveBannerSource(InneractivePostBidProviderWrapper(inneractiveBannerPostBidProvider, providerDi))
    )
}
