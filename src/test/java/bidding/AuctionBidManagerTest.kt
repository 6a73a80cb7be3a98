package bidding

import ad.impression.UuidImpressionId
import ads.amazon.bid.banner.AmazonBannerProvider
import ads.amazon.config.AmazonConfigImpl
import ads.session.AdNetwork
import amazon.config.AmazonPreBidConfigImpl
import analytics.core.EventListener
import android.os.Looper
import app.ads.postbid.config2.SmaatoPostBidConfig
import app.ads.prebid.smaato.banner.SmaatoBannerPreBidProvider
import app.banner.di.BannerModule
import app.bidmachine.prebid.banner.BannerPrebidAdapter
import app.bidmachine.prebid2.BidMachinePreBidConfigImpl
import app.core.ads.networks.amazon.AmazonPriceManager
import app.event.AnalyticsEvent
import app.pubnative.banner.PubNativeBannerProvider
import app.pubnative.config.PubNativePreBidConfigImpl
import app.smaato.SmaatoWrapperImpl
import app.smaato.config.SmaatoConfigImpl
import app.util.lazy.TimeProvider
import bid.provider.CompositeBidProvider
import bidmachine.BidMachineControllerImpl
import bidmachine.config.BidMachineConfigImpl
import bidmachine.config.CriteoConfigImpl
import bidmachine.postbid.config.BidMachinePostBidConfigImpl
import com.amazon.device.ads.AdRegistration
import io.bidmachine.BidMachine
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prebid.config.PreBidConfigImpl
import pubnative.config.PubNativeConfigImpl
import pubnative.wrapper.PubNativeWrapperImpl
import java.time.Duration
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import app.ads.prebid.smaato.config.SmaatoConfigImpl as SmaatoPreBidConfigImpl

/**
 * The banner pre-bid manager over the banner adapter list: an auction asks every network, keeps the best bid until it
 * expires, hands it out and logs each attempt.
 */
@RunWith(RobolectricTestRunner::class)
class AuctionBidManagerTest {

    @Test
    fun anAuctionKeepsTheBestBidForTheNextRequestAndLogsEachAttempt() {
        // Work on the computation scheduler runs synchronously, which includes the bid expiry
        // timer that the looper idling later fires.
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        // One slot config serves all three Amazon formats; only the banner slot matters here.
        val slot = AmazonPreBidConfigImpl(true, "banner-uuid")
        // The config maps price point p250 to 3 and overrides the price table for that slot.
        val amazon = AmazonPriceManager(AmazonConfigImpl(true, "app-key", mapOf("p250" to 3f), slot, slot, slot), app)
        // All of BidMachine's post-bid formats are off, and only its first pre-bid format is
        // enabled.
        val off = BidMachinePostBidConfigImpl(false)
        val bidMachine = BidMachineControllerImpl(BidMachineConfigImpl(true, CriteoConfigImpl(false, "", "", "", ""),
            BidMachinePreBidConfigImpl(true), BidMachinePreBidConfigImpl(false), BidMachinePreBidConfigImpl(false), off, off, off), app)
        val pubNative = PubNativeWrapperImpl(PubNativeConfigImpl(PubNativePreBidConfigImpl(true, "zone")), app)
        // Smaato's post-bid is disabled with no ad spaces; only its pre-bid with space "space" is
        // used.
        val smaatoPostBid = object : SmaatoPostBidConfig {
            override fun isEnabled() = false
            override fun getAdSpaceIds() = TreeMap<Double, String>()
        }
        val smaato = SmaatoWrapperImpl(SmaatoConfigImpl(smaatoPostBid, SmaatoPreBidConfigImpl(true, "space")), app)
        // The price table loads on the io thread and is kept on the main thread.
        val end = System.currentTimeMillis() + 5000
        // Waits up to 5 s for Amazon's price table; otherwise Amazon's bids would have no price.
        while (!amazon.isInitialized() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        val analytics = object : EventListener {
            override fun onEvent(event: AnalyticsEvent) {
                events += event
            }
        }
        val clock = object : TimeProvider {
            override val currentTimeMillis: Long get() = System.currentTimeMillis()
        }
        val adapters = CompositeBidProvider(AmazonBannerProvider(app, amazon), BannerPrebidAdapter(app, bidMachine),
            PubNativeBannerProvider(app, pubNative), SmaatoBannerPreBidProvider(app, smaato))
        // An auction asks the four networks on the io thread; each attempt is logged as it ends.
        fun awaitAuctions(count: Int) {
            val end = System.currentTimeMillis() + 5000
            // Each auction logs one attempt per network, four in all. The extra 50 ms and the
            // looper idle let the results settle on the main thread.
            while (events.size < 4 * count && System.currentTimeMillis() < end) Thread.sleep(10)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The 1f is the minimum price that the later 0.5 bids fall under.
        val manager = BannerModule.createAdController(PreBidConfigImpl(true, 1f, emptyMap()), app, analytics, clock, adapters)
        fun request() = manager.requestBid(UuidImpressionId()).blockingGet()

        // Nothing is cached yet: the request answers "Empty." and starts an auction, which no network fills.
        assertEquals(BidResult.Failure("Empty."), request())
        awaitAuctions(1)
        // Amazon now bids slot p250 (priced 3 by the config over the shipped table), BidMachine 4.03.
        AdRegistration.pricePoint = "p250"
        BidMachine.bidPrice = 4.03
        // The cache is still empty, because the auction that fills it starts with this request.
        assertEquals(BidResult.Failure("Empty."), request())
        awaitAuctions(2)
        // BidMachine's 4.03 beats Amazon's 3, so the BidMachine bid is the one cached.
        val bid = (request() as BidResult.Success).bid
        assertEquals(listOf(AdNetwork.BIDMACHINE, 4.03f, "bm_pf:4.1"), listOf(bid.network, bid.price, bid.payload))
        // The request that took the bid started a third auction.
        awaitAuctions(3)
        // Ten minutes on, the cached bid expires and a new auction fills the cache again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        // The expiry fires on the main looper, and the refill is the fourth auction, which
        // BidMachine again wins at 4.03.
        awaitAuctions(4)

        // The next bids (Amazon's slot p50, priced 0.5 by the shipped table, and BidMachine's 0.5) are under the
        // minimum price, so they are discarded; a disabled config turns bidding off.
        AdRegistration.pricePoint = "p50"
        BidMachine.bidPrice = 0.5
        // This is the bid cached by the fourth auction; the request starts the fifth auction,
        // whose bids are discarded.
        assertEquals(4.03f, (request() as BidResult.Success).bid.price)
        awaitAuctions(5)
        // Nothing is cached after the fifth auction, and this request starts the sixth.
        assertEquals(BidResult.Failure("Empty."), request())
        awaitAuctions(6)
        manager.setConfig(PreBidConfigImpl(false, 1f, emptyMap()))
        assertEquals(BidResult.Failure("Disabled."), request())
        // so does a config that starts with bidding off
        val startedOff = BannerModule.createAdController(PreBidConfigImpl(false, 1f, emptyMap()), app, analytics, clock, adapters)
        assertEquals(BidResult.Failure("Disabled."), startedOff.requestBid(UuidImpressionId()).blockingGet())

        // Attempt events are grouped by ad group: Amazon by its slot, PubNative by zone, Smaato by
        // space, BidMachine by its own label.
        val attempts = events.filter { it.name == "ad_attempt_prebid_v1" }.map { it.data }.groupBy { it.getString("adgroup_name") }
        val cheap = listOf("min_price_limit", "min_price_limit")
        // Six auctions per network: no bid first, then three priced bids, then two discarded as
        // below the minimum.
        assertEquals(listOf("No bid", null, null, null) + cheap, attempts["banner-uuid"]!!.map { it.getString("issue") })
        assertEquals(listOf("missing_bid_price", null, null, null) + cheap, attempts["BidMachine PreBid"]!!.map { it.getString("issue") })
        // PubNative and Smaato never fill; each logs a single distinct issue across all six
        // auctions.
        assertEquals(listOf("No fill", "NO_AD_AVAILABLE"), listOf(attempts["zone"]!!, attempts["space"]!!).flatMap { a -> a.map { it.getString("issue") }.distinct() })
        // The second auction's Amazon attempt logs the CPM 3 from the config's price map.
        assertEquals("3.0", attempts["banner-uuid"]!![1].getString("cpm"))
        assertEquals(listOf("banner"), events.map { it.data.getString("ad_type") }.distinct())
    }
}
