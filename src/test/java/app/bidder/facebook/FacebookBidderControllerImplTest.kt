/*
 * Checks when FacebookBidderControllerImpl fetches a bidder token. A config with bidding off
 * leaves the controller uninitialized. Assigning an enabled config starts a fetch, which the test
 * waits for by idling the main looper for up to ten seconds. Assigning another enabled config
 * afterwards leaves the fetched bidderToken unchanged.
 */
package app.bidder.facebook

import android.os.Looper
import e.a.a.e0.d.config.FacebookConfigImpl
import e.a.a.e0.d.prebid.placement.PlacementConfigImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FacebookBidderControllerImplTest {

    @Test
    fun aDisabledConfigFetchesNoTokenAndAnEnabledOneFetchesItOnce() {
        val off = PlacementConfigImpl(false, "")
        val controller = FacebookBidderControllerImpl(FacebookConfigImpl(false, "fb-app", off, off), RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        // The config's first flag is false, so nothing has been fetched even after idling the
        // looper.
        assertFalse(controller.isInitialized())

        // Turning on the config and one placement is enough to start the fetch.
        controller.config = FacebookConfigImpl(true, "fb-app", PlacementConfigImpl(true, "fb-inter"), off)
        val end = System.currentTimeMillis() + 10_000
        while (!controller.isInitialized() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.isInitialized())
        // a later config keeps the token it has
        val token = controller.bidderToken
        controller.config = FacebookConfigImpl(true, "fb-app", off, PlacementConfigImpl(true, "fb-rewarded"))
        shadowOf(Looper.getMainLooper()).idle()
        // Sleeps between two looper idles so that work finishing on other threads can post back
        // before the token is compared.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(token, controller.bidderToken)
    }
}
