/*
 * Builds the wrapper twice: first with the manifest's metadata replaced by an empty bundle, then
 * with it restored. Initialization is expected only in the second case, together with the SDK's
 * publisher id. The initialized wrapper then feeds a banner pre-bid adapter. Its first bid request
 * fails with no ad. Its second, made after a bid price is set on UnifiedBidding, succeeds with
 * that price and a payload that names the ad space.
 */
package app.smaato

import app.ads.postbid.config2.SmaatoPostBidConfig
import app.ads.prebid.smaato.banner.SmaatoBannerPreBidAdapter
import app.ads.prebid.smaato.banner.SmaatoBannerPreBidProvider
import app.bid.adapter.BidResult
import app.smaato.config.SmaatoConfigImpl
import android.os.Bundle
import com.smaato.sdk.core.SmaatoSdk
import com.smaato.sdk.ub.UnifiedBidding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.NavigableMap
import java.util.TreeMap
import app.ads.prebid.smaato.config.SmaatoConfigImpl as SmaatoPreBidConfigImpl

/** Smaato starts only with the publisher id of the manifest, then bids through unified bidding. */
@RunWith(RobolectricTestRunner::class)
class SmaatoWrapperImplTest {

    @Test
    fun startsWithTheManifestsPublisherIdAndBidsThroughUnifiedBidding() {
        val app = RuntimeEnvironment.getApplication()
        // Post-bid is turned off and given no ad spaces, so only the pre-bid config with space-1
        // affects the bids.
        val postBid = object : SmaatoPostBidConfig {
            override fun isEnabled() = false
            override fun getAdSpaceIds(): NavigableMap<Double, String> = TreeMap()
        }
        val config = SmaatoConfigImpl(postBid, SmaatoPreBidConfigImpl(true, "space-1"))
        // Swapping metaData on this package info changes what the wrapper reads from the manifest
        // when it is built.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
        val manifest = info.metaData
        info.metaData = Bundle()
        assertFalse(SmaatoWrapperImpl(config, app).isInitialized)

        info.metaData = manifest
        val wrapper = SmaatoWrapperImpl(config, app)
        assertTrue(wrapper.isInitialized)
        assertEquals("sortpuzzle-smaato", SmaatoSdk.publisherId)

        val adapter = SmaatoBannerPreBidAdapter(SmaatoBannerPreBidProvider(app, wrapper))
        // With no bid price set yet, the request ends in a Failure that carries the adapter's name
        // and the SDK's error, rather than in an exception.
        assertEquals(BidResult.Failure("smaato_banner", "NO_AD_AVAILABLE"), adapter.requestBid().blockingGet())
        UnifiedBidding.bidPrice = 0.42
        val bid = (adapter.requestBid().blockingGet() as BidResult.Success).bid
        // The double 0.42 set above comes back as the float 0.42f in the bid.
        assertEquals(0.42f, bid.price)
        // The payload joins the CPM and the ad space as key:value pairs separated by a comma.
        assertEquals("smaato_cpm:0.42,smaato_adspace:space-1", bid.payload)
        assertEquals("space-1", adapter.adGroupName)
    }
}
