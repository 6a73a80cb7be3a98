package app.storage.core

import app.consent4.ConsentController
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.placement.PlacementType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.initialization.InitializationController
import java.io.File

/** The offer SDK starts: it loads its core script, the core answers with the placements, and the core is stored. */
@RunWith(RobolectricTestRunner::class)
class SdkControllerTest {

    @Test
    fun initializesWithTheCoreAndItsPlacements() {
        val app = RuntimeEnvironment.getApplication()
        val coreFile = File(app.filesDir, "hyprMX_js/hyprMX_sdk_core.js")
        // a new core that fails to initialize is not stored
        val broken = SdkController(app, "distributor", "user", ConsentStatus.CONSENT_STATUS_UNKNOWN)
        val failed = OfferCore.initialize(broken, "var broken = 1;")
        OfferCore.waitFor { OfferCore.lastScript(broken).contains("HYPRInitializationController.initialize") }
        (broken.initializationController as InitializationController).initializationFailed("server error 500")
        OfferCore.waitFor { failed.isCompleted }
        assertEquals(SdkController.InitResult.Failure, failed.getCompleted())
        assertFalse(coreFile.exists())

        val controller = OfferCore.start()

        assertEquals(PlacementType.REWARDED, controller.getPlacement("rewarded").type)
        // The JS version comes from the core's placements answer.
        assertEquals(7, controller.platformData.mobileJsVersion)
        // The core is written only after a successful start.
        assertEquals("var core = 1;", coreFile.readText())
        // the page's script reads the player's consent through the bridge that the service container registered
        val bridge = shadowOf((controller.jsEngine as JsEngineImpl).webview).getJavascriptInterface("HYPRNativeConsentController")
        // The bridge returns the consent code of the status given to the controller, here the
        // unknown status.
        assertEquals(ConsentStatus.CONSENT_STATUS_UNKNOWN.consent, (bridge as ConsentController).getConsentStatus())
    }
}
