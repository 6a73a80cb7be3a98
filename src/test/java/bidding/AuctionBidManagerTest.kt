package bidding

import ad.impression.UuidImpressionId
import ads.amazon.bid.banner.AmazonBannerProvider
import ads.amazon.bid.banner.AmazonBannerRequest
import ads.amazon.config.AmazonConfigImpl
import ads.session.AdNetwork
import amazon.config.AmazonPreBidConfigImpl
import analytics.core.EventListener
import android.os.Looper
import app.banner.di.BannerModule
import app.bid.adapter.BidAdapter
import app.core.ads.networks.amazon.AmazonPriceManager
import app.event.AnalyticsEvent
import app.util.lazy.TimeProvider
import com.amazon.device.ads.AdRegistration
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prebid.config.PreBidConfigImpl
import java.time.Duration

/** The banner pre-bid manager: an auction asks Amazon, keeps its bid until it expires, hands it out and logs each attempt. */
@RunWith(RobolectricTestRunner::class)
class AuctionBidManagerTest {

    @Test
    fun anAuctionCachesTheBidThatTheNextRequestGetsAndLogsEachAttempt() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        val slot = AmazonPreBidConfigImpl(true, "banner-uuid")
        val amazon = AmazonPriceManager(AmazonConfigImpl(true, "app-key", mapOf("p250" to 3f), slot, slot, slot), app)
        // The price table loads on the io thread and is kept on the main thread.
        val end = System.currentTimeMillis() + 5000
        while (!amazon.isInitialized() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        val events = java.util.concurrent.CopyOnWriteArrayList<AnalyticsEvent>()
        val analytics = object : EventListener {
            override fun onEvent(event: AnalyticsEvent) {
                events += event
            }
        }
        val clock = object : TimeProvider {
            override val currentTimeMillis: Long get() = System.currentTimeMillis()
        }
        val adapters = object : AdapterSource {
            override val adapters: List<BidAdapter> = listOf(AmazonBannerRequest(AmazonBannerProvider(app, amazon)))
        }
        // An auction asks the network on the io thread; the attempt is logged as it ends.
        fun awaitAttempts(count: Int) {
            val end = System.currentTimeMillis() + 5000
            while (events.size < count && System.currentTimeMillis() < end) Thread.sleep(10)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val manager = BannerModule.createAdController(PreBidConfigImpl(true, 1f, emptyMap()), app, analytics, clock, adapters)

        // Nothing is cached yet: the request answers "Empty." and starts an auction, which Amazon
        // answers with no bid.
        assertEquals(BidResult.Failure("Empty."), manager.requestBid(UuidImpressionId()).blockingGet())
        awaitAttempts(1)
        // Amazon now bids slot p250, priced by the config over the shipped table.
        AdRegistration.pricePoint = "p250"
        assertEquals(BidResult.Failure("Empty."), manager.requestBid(UuidImpressionId()).blockingGet())
        awaitAttempts(2)
        val bid = (manager.requestBid(UuidImpressionId()).blockingGet() as BidResult.Success).bid
        assertEquals(listOf(AdNetwork.AMAZON, 3f, "amznslots:p250"), listOf(bid.network, bid.price, bid.payload))
        awaitAttempts(3)
        // Ten minutes on, the cached bid expires and a new auction fills the cache again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        awaitAttempts(4)

        // The next bid (slot p50, priced 0.5 by the shipped table) is under the minimum price, so it
        // is discarded; a disabled config turns bidding off.
        AdRegistration.pricePoint = "p50"
        assertEquals(3f, (manager.requestBid(UuidImpressionId()).blockingGet() as BidResult.Success).bid.price)
        awaitAttempts(5)
        assertEquals(BidResult.Failure("Empty."), manager.requestBid(UuidImpressionId()).blockingGet())
        awaitAttempts(6)
        manager.setConfig(PreBidConfigImpl(false, 1f, emptyMap()))
        assertEquals(BidResult.Failure("Disabled."), manager.requestBid(UuidImpressionId()).blockingGet())

        val attempts = events.filter { it.name == "ad_attempt_prebid_v1" }.map { it.data }
        assertEquals(listOf("No bid", null, null, null, "min_price_limit", "min_price_limit"), attempts.map { it.getString("issue") })
        assertEquals("3.0", attempts[1].getString("cpm"))
        assertEquals(listOf("banner"), attempts.map { it.getString("ad_type") }.distinct())
        assertEquals(listOf("banner-uuid"), attempts.map { it.getString("adgroup_name") }.distinct())
    }
}
