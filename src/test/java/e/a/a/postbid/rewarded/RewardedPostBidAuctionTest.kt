/*
 * Runs the rewarded post-bid auction over AdMob and BidMachine and shows each winner. It checks
 * which network wins for a price and which rewarded events a shown ad raises. The set-up follows
 * the interstitial case, and ProviderDi also gets the session tracker from AppLifecycle.
 * winnerShown starts one auction, idles the main looper and takes the single success. It then
 * clears the event list and shows the ad, so only events from that show are compared.
 */
package e.a.a.postbid.rewarded

import ad.impression.UuidImpressionId
import ads.admob.AdMobConfigHolderImpl
import ads.admob.postbid.config.AdMobPostBidConfigImpl
import ads.session.AdNetwork
import analytics.core.EventListener
import android.app.Activity
import android.os.Looper
import app.admob.config.AdMobConfigImpl
import app.ads.auction.AuctionResult
import app.ads.rewarded.NativeAd
import app.ads.rewarded.tracking.deps.EventConfig
import app.bidmachine.prebid2.BidMachinePreBidConfigImpl
import app.bidmachine.rewarded.BidMachineRewardedProvider
import app.core.ads.networks.admob.postbid.rewarded.AdMobRewardedAdapter
import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import app.util.lazy.SystemTimeProvider
import bidmachine.BidMachineControllerImpl
import bidmachine.config.BidMachineConfigImpl
import bidmachine.config.CriteoConfigImpl
import bidmachine.postbid.config.BidMachinePostBidConfigImpl
import e.a.a.postbid.config.PostBidConfigImpl
import event.providers.CompositeEventPropertyProvider
import io.bidmachine.BidMachine
import mediation.rewarded.provider.ProviderDi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardedPostBidAuctionTest {

    @Test
    fun theHighestBidAboveTheFloorIsShownAndRewardsAndANetworkWithoutAUnitIsSkipped() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val loggerDi = object : EventConfig {
            override val calendar = SystemTimeProvider()
            override val commonInfo = CompositeEventPropertyProvider(emptySet())
            override val analytics = object : EventListener {
                override fun onEvent(event: AnalyticsEvent) {
                    // Only ad_rewarded_ events are kept, so the list holds just what the rewarded
                    // ads raise.
                    if (event.name.startsWith("ad_rewarded_")) events += event.name
                }
            }
        }
        val providerDi = object : ProviderDi, EventConfig by loggerDi {
            override val loggerDi: EventConfig = loggerDi
            override val sessionTracker = AppLifecycle[app].identifier
        }
        // AdMob has units priced 1.0 and 2.0 only, so any floor above 2.0 leaves it nothing to
        // bid.
        val adMobUnits = AdMobPostBidConfigImpl(true, sortedMapOf(1.0 to "admob-100", 2.0 to "admob-200"))
        val on = BidMachinePostBidConfigImpl(true)
        val preBidOff = BidMachinePreBidConfigImpl(false)
        val bidMachine = BidMachineConfigImpl(true, CriteoConfigImpl(false, "", "", "", ""), preBidOff, preBidOff, preBidOff, on, on, on)
        // BidMachine.bidPrice is a static, set to null here before any auction.
        BidMachine.bidPrice = null
        val provider = RewardedPostBidProvider(RewardedPostBidFactory(providerDi,
            AdMobRewardedAdapter(AdMobConfigHolderImpl(app, AdMobConfigImpl(true, adMobUnits, adMobUnits, adMobUnits))),
            BidMachineRewardedProvider(BidMachineControllerImpl(bidMachine, app))
        ), PostBidConfigImpl(true, 5000, 0.5, 0.1))

        fun winnerShown(inappPrice: Double): NativeAd {
            val result = provider.createAd(activity, UuidImpressionId(), inappPrice).start().test()
            shadowOf(Looper.getMainLooper()).idle()
            // The cast throws unless the single emitted value is a Success.
            val ad = (result.values().single() as AuctionResult.Success).ad
            // Clearing here drops events raised while loading, so the check below sees only the
            // show.
            events.clear()
            ad.show("level_end", activity)
            // Both winners must raise impression, then finished, then closed, in exactly that
            // order.
            assertEquals(listOf("ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed"), events)
            return ad
        }

        // A 1.5 floor: BidMachine bids the floor, AdMob its 2.0 unit, whose ad is shown and rewards.
        val adMob = winnerShown(1.4).impressionData
        // At 1.4 the floor is 1.5, and AdMob's 2.0 unit outbids BidMachine's floor bid.
        assertEquals(AdNetwork.ADMOB_POSTBID to 2.0, adMob.network to adMob.revenue)
        // Above AdMob's units AdMob fails, and BidMachine's ad at the 2.5 floor is shown and rewards.
        val bidMachineAd = winnerShown(2.4).impressionData
        // At 2.4 the 2.5 floor is above both AdMob units, so BidMachine's floor bid is the only
        // one and gives revenue 2.5.
        assertEquals(AdNetwork.BIDMACHINE_POSTBID to 2.5, bidMachineAd.network to bidMachineAd.revenue)
    }
}
