package app.cache.preload

import app.storage.core.OfferCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The core asks to preload an MRAID offer: a preloaded view holds it, and the core hears of it when it loads a placement. */
@RunWith(RobolectricTestRunner::class)
class PreloadControllerTest {

    @Test
    fun preloadsAnMraidOfferAndReportsIt() {
        val controller = OfferCore.start()
        val preload = controller.preloadController
        // an ad without a preload URL is not preloaded
        preload.onMraidOfferToPreload("""{"id":"ad-6","type":"mraid"}""", "rewarded", 41, "{}")
        preload.onMraidOfferToPreload(
            """{"id":"ad-7","type":"mraid","preload_player_url":"http://127.0.0.1/preload"}""", "rewarded", 42, "{}"
        )
        OfferCore.waitFor { controller.mraidController.mraidWebViews.isNotEmpty() }
        val view = controller.mraidController.mraidWebViews.single()
        assertEquals("ad-7", view.adId)
        assertEquals(42L, view.placementId)

        controller.getPlacement("rewarded").loadAd()
        OfferCore.waitFor { OfferCore.lastScript(controller).startsWith("HYPRPlacementController.loadAd") }
        val script = OfferCore.lastScript(controller)
        assertTrue(script, script.contains("\"preloaded_mraid_ads\":[{\"ad_id\":\"ad-7\""))
        assertTrue(script, script.contains("\"placement_id\":42"))
    }
}
