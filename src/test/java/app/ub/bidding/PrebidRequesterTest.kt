package app.ub.bidding

import com.smaato.sdk.core.SdkConfiguration
import com.smaato.sdk.core.ad.AdFormat
import com.smaato.sdk.core.ad.AdPresenter
import com.smaato.sdk.core.ad.SharedKeyValuePairsHolder
import com.smaato.sdk.core.log.Logger
import com.smaato.sdk.ub.UBBannerSize
import com.smaato.sdk.ub.UBBid
import com.smaato.sdk.ub.UnifiedBidding
import com.smaato.sdk.ub.prebid.PrebidProvider
import com.smaato.sdk.util.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A pre-bid request with its parameters goes to the requester's provider, whose bid reaches the listener; one without them is found incomplete. */
@RunWith(RobolectricTestRunner::class)
class PrebidRequesterTest {

    @Test
    fun aCompleteRequestGetsTheProvidersBid() {
        // The provider answers every request with this price.
        UnifiedBidding.bidPrice = 1.5
        val requester = PrebidRequester("space", object : Logger {}, emptyMap(), PrebidProvider(),
            com.smaato.sdk.ub.config.ConfigurationProvider(null, null, null, null, null, null),
            SharedKeyValuePairsHolder(), SdkConfiguration(), Schedulers())
        val bids = LinkedBlockingQueue<UBBid>()
        val listener = UnifiedBidding.PrebidListener { bid, _ -> bids.add(bid) }
        val formats = setOf(AdFormat.CSM)
        // The bid arrives on another thread, so the listener queues it and the test waits up to 20
        // s.
        requester.requestPrebid("space", "pub", AdPresenter::class.java, formats, UBBannerSize.XX_LARGE_320x50, listener)
        assertEquals(1.5, bids.poll(20, TimeUnit.SECONDS)!!.bidPrice, 0.0)

        // without a publisher id the request is found incomplete and not sent
        assertEquals(true, PrebidRequestMapper(requester, AdPresenter::class.java).apply(PrebidRequestCallable(UBBannerSize.XX_LARGE_320x50, "space", null).call()))
    }
}
