/*
 * Builds banner bidders over the wrapper three times: without the manifest meta-data, with it
 * restored, and after the config is switched off. The first wrapper is built over an empty bundle,
 * so its bid fails with not_initialized. The second is built after the restore; its first bid
 * answers No fill and uses the configured zone. Later bids set the eCPM before each request to
 * check the price and the floor keyword.
 */
package pubnative.wrapper

import android.os.Bundle
import app.bid.adapter.BidResult
import app.pubnative.banner.PubNativeBannerProvider
import app.pubnative.banner.PubNativeBannerWrapper
import app.pubnative.config.PubNativePreBidConfigImpl
import net.pubnative.lite.sdk.api.RequestManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pubnative.config.PubNativeConfigImpl

/** HyBid starts with the app token of the manifest; its banner bids turn the eCPM into a price and a floor keyword. */
@RunWith(RobolectricTestRunner::class)
class PubNativeWrapperImplTest {

    @Test
    fun startsWithTheManifestsTokenAndBidsWithTheEcpmAsPriceAndFloor() {
        val app = RuntimeEnvironment.getApplication()
        val enabled = PubNativeConfigImpl(PubNativePreBidConfigImpl(true, "zone-1"))
        // This is the package info the shadowed package manager serves, so swapping its metaData
        // changes what wrappers built afterwards find.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
        val manifest = info.metaData
        info.metaData = Bundle()
        val bidder = PubNativeBannerWrapper(PubNativeBannerProvider(app, PubNativeWrapperImpl(enabled, app)))
        assertEquals(BidResult.Failure("pubnative_banner", "not_initialized"), bidder.requestBid().blockingGet())

        info.metaData = manifest
        val wrapper = PubNativeWrapperImpl(enabled, app)
        val adapter = PubNativeBannerWrapper(PubNativeBannerProvider(app, wrapper))
        assertEquals(BidResult.Failure("pubnative_banner", "No fill"), adapter.requestBid().blockingGet())
        assertEquals("zone-1", RequestManager.lastZoneId)

        // Sets the eCPM that the next request returns, makes one bid, and unwraps the success.
        fun bid(ecpm: Int) = RequestManager.ecpm.let {
            RequestManager.ecpm = ecpm
            (adapter.requestBid().blockingGet() as BidResult.Success).bid
        }
        // An eCPM of 2345 gives a price of 2.345.
        assertEquals(2.345f, bid(2345).price)
        // The keyword rounds the price down to a 0.10 step with two decimals, so 2.345 gives 2.30.
        assertEquals("pn_pf:2.30", bid(2345).payload)
        // An eCPM of 50 gives 0.05, which rounds down to 0.00 and is raised to the lowest floor,
        // 0.01.
        assertEquals("pn_pf:0.01", bid(50).payload)
        // An eCPM of 12000 gives 12.0, which is held at 10.00.
        assertEquals("pn_pf:10.00", bid(12000).payload)

        // Replacing the config on the live wrapper takes effect at the next bid, which now fails
        // as disabled.
        wrapper.config = PubNativeConfigImpl(PubNativePreBidConfigImpl(false, "zone-1"))
        assertEquals(BidResult.Failure("pubnative_banner", "disabled"), adapter.requestBid().blockingGet())
    }
}
