/*
 * Builds the banner post-bid manager from four network adapters, each holding its priced units or
 * spots in sorted maps. The test runs auctions at several in-app prices. Only AdMob and
 * Inneractive can bid, since every BidMachine post-bid config and Smaato's post-bid are switched
 * off. Each network bids its lowest unit at or above the floor, and the higher bid wins. Before a
 * container is attached every auction fails with NO_FILL, and a floor above every unit fails as
 * well.
 */
package app.ads.banner.postbid

import ad.impression.UuidImpressionId
import ads.admob.AdMobConfigHolderImpl
import ads.admob.banner.AdMobPostBidAdapter
import ads.admob.banner.AdMobPostBidProvider
import ads.admob.banner.di.AdMobPostBidHelper
import ads.admob.postbid.config.AdMobPostBidConfigImpl
import ads.mopub.banner.di.LoggerDiImpl
import ads.session.AdNetwork
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import analytics.core.EventListener
import app.admob.config.AdMobConfigImpl
import app.ads.auction.AuctionResult
import app.ads.inneractive.InneractiveWrapperImpl
import app.ads.inneractive.banner.InneractiveAdapter
import app.ads.inneractive.banner.InneractiveBannerSource
import app.ads.inneractive.config.InneractiveConfigImpl
import app.ads.inneractive.postbid.InneractivePostBidProviderWrapper
import app.ads.postbid.config.InneractivePostBidConfigImpl
import app.ads.postbid.config2.PostBidConfigImpl as SmaatoPostBidConfigImpl
import app.ads.prebid.smaato.config.SmaatoConfigImpl as SmaatoPreBidConfigImpl
import app.bidmachine.prebid2.BidMachinePreBidConfigImpl
import app.smaato.SmaatoWrapperImpl
import app.smaato.banner.SmaatoPostBidProvider
import app.smaato.config.SmaatoConfigImpl
import bidmachine.BidMachineControllerImpl
import bidmachine.config.BidMachineConfigImpl
import bidmachine.config.CriteoConfigImpl
import bidmachine.postbid.banner.BidMachineBidProvider
import bidmachine.postbid.config.BidMachinePostBidConfigImpl
import e.a.a.postbid.config.PostBidConfigImpl
import app.event.AnalyticsEvent
import app.settings.SharedPrefsSettings
import app.util.lazy.SystemTimeProvider
import banner.analytics.deps.AnalyticsDependenciesImpl
import e.a.a.banner.BannerAd
import e.a.a.banner.BannerContainerImpl
import e.a.a.banner.BannerPosition
import event.providers.CompositeEventPropertyProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TreeMap

@RunWith(RobolectricTestRunner::class)
class BannerPostBidAuctionTest {

    @Test
    fun theAuctionTakesTheHighestPricedBannerAboveTheFloorOfTheInAppPriceAndFailsWhenNoNetworkServesIt() {
        val app = RuntimeEnvironment.getApplication()
        val analytics = object : EventListener {
            override fun onEvent(event: AnalyticsEvent) {}
        }
        val di = LoggerDiImpl(AnalyticsDependenciesImpl(SharedPrefsSettings(app), SystemTimeProvider(), analytics, CompositeEventPropertyProvider(emptySet())))
        val adMobUnits = AdMobPostBidConfigImpl(true, sortedMapOf(0.5 to "admob-050", 2.0 to "admob-200"))
        val inneractiveSpots = InneractivePostBidConfigImpl(true, TreeMap(mapOf(1.0 to "spot-100", 3.0 to "spot-300")))
        // The same disabled config fills all three BidMachine post-bid slots, so BidMachine never
        // bids.
        val bidMachineOff = BidMachinePostBidConfigImpl(false)
        val bidMachine = BidMachineConfigImpl(true, CriteoConfigImpl(false, "", "", "", ""), BidMachinePreBidConfigImpl(false),
            BidMachinePreBidConfigImpl(false), BidMachinePreBidConfigImpl(false), bidMachineOff, bidMachineOff, bidMachineOff)
        // Smaato's post-bid is off: its space is never asked.
        val smaato = SmaatoConfigImpl(SmaatoPostBidConfigImpl(false, TreeMap(mapOf(9.0 to "space-900"))), SmaatoPreBidConfigImpl(false, ""))
        val manager = BannerPostBidManager(BannerPostBidAdapters(di,
            AdMobPostBidProvider(AdMobConfigHolderImpl(app, AdMobConfigImpl(true, adMobUnits, adMobUnits, adMobUnits))),
            BidMachineBidProvider(BidMachineControllerImpl(bidMachine, app)),
            SmaatoPostBidProvider(SmaatoWrapperImpl(smaato, app)),
            InneractiveAdapter(InneractiveWrapperImpl(InneractiveConfigImpl(true, inneractiveSpots), app))
        ), PostBidConfigImpl(true, 5000, 0.3, 0.1))

        // The floor is the in-app price plus the step, or the minimum price without one.
        fun auction(inappPrice: Double?): AuctionResult<BannerAd> {
            // test() subscribes a test observer; draining the main looper lets the network
            // callbacks finish, and single() fails unless exactly one result arrived.
            val result = manager.createAuction(UuidImpressionId(), "main", inappPrice).start().test()
            shadowOf(Looper.getMainLooper()).idle()
            return result.values().single()
        }

        // No container yet: every network fails.
        assertEquals("NO_FILL", (auction(0.8) as AuctionResult.Fail).error)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = BannerContainerImpl(FrameLayout(activity), 150, 0, BannerPosition.BOTTOM)
        // Attached once and kept for every later auction.
        manager.attachContainer(container)

        // AdMob bids its 2.0 unit against Inneractive's 1.0 spot for a 0.8 floor.
        val admobWin = (auction(0.7) as AuctionResult.Success).ad.getImpressionData()
        assertEquals(AdNetwork.ADMOB_POSTBID to 2.0, admobWin.network to admobWin.revenue)
        // Above AdMob's units only Inneractive's 3.0 spot is left.
        val inneractiveWin = (auction(2.4) as AuctionResult.Success).ad.getImpressionData()
        // A 2.4 in-app price gives a 2.5 floor by the same step as before.
        assertEquals(AdNetwork.INNERACTIVE_POSTBID to 3.0, inneractiveWin.network to inneractiveWin.revenue)
        // A 5.0 in-app price gives a 5.1 floor, above every unit of every network.
        assertEquals("NO_FILL", (auction(5.0) as AuctionResult.Fail).error)
        // Without an in-app price the floor is the minimum price: AdMob's 0.5 unit loses to Inneractive's 1.0 spot.
        assertEquals(1.0, (auction(null) as AuctionResult.Success).ad.getImpressionData().revenue, 0.0)
    }
}
