/*
 * Starts the offer core and passes it MRAID offers through onMraidOfferToPreload. An offer with a
 * preload URL gets a preloaded web view tagged with its ad and placement ids. The next loadAd
 * script for that placement lists the view. The test then drives the view's JavaScript bridge
 * against a HyprMXMraidViewController and checks that four requests arrive in call order. Finally
 * it advances the looper a minute and checks the view list is empty.
 */
package app.cache.preload

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import app.storage.core.OfferCore
import com.hyprmx.android.sdk.activity.HyprMXMraidViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import image.cache.JsBridge
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The core asks to preload an MRAID offer: a preloaded view holds it, and the core hears of it when it loads a placement;
 * the page's MRAID calls reach the viewer that shows it, and a page that never reports ready is dropped.
 */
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
        // single also proves that the offer without a preload URL (ad-6) got no view.
        val view = controller.mraidController.mraidWebViews.single()
        assertEquals("ad-7", view.adId)
        // The placement id was passed as the Int 42 and is kept as a Long.
        assertEquals(42L, view.placementId)

        controller.getPlacement("rewarded").loadAd()
        // Waits until the last script the core evaluated is the placement's loadAd call, whose
        // argument lists the preloaded ads.
        OfferCore.waitFor { OfferCore.lastScript(controller).startsWith("HYPRPlacementController.loadAd") }
        val script = OfferCore.lastScript(controller)
        assertTrue(script, script.contains("\"preloaded_mraid_ads\":[{\"ad_id\":\"ad-7\""))
        assertTrue(script, script.contains("\"placement_id\":42"))

        val app = RuntimeEnvironment.getApplication()
        // The write-storage permission is granted before storePicture is called, and the test then
        // expects a confirmation dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val viewer = HyprMXMraidViewController(Robolectric.buildActivity(Activity::class.java).setup().get(), DefaultThreadAssert())
        // Gets the bridge registered on the preloaded view under mraidJSInterface. Setting its
        // controller sends the page's MRAID calls to the viewer.
        val bridge = shadowOf(view).getJavascriptInterface("mraidJSInterface") as JsBridge
        bridge.controller = viewer
        bridge.open("https://shop.test/")
        bridge.playVideo("https://video.test/a.mp4")
        bridge.storePicture("https://img.test/p.png")
        OfferCore.waitFor { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        bridge.close()
        OfferCore.waitFor { viewer.requests.size == 4 }
        assertEquals(listOf("open https://shop.test/", "playVideo https://video.test/a.mp4", "storePicture https://img.test/p.png",
            "close ${AdClosedAction.MRAID_CLOSE.value}"), viewer.requests)

        // Advancing the looper one minute makes the never-ready page time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertTrue(controller.mraidController.mraidWebViews.isEmpty())
    }
}
