/*
 * Starts the SDK controller through the offer core against a shared test server and waits until
 * the initialize script has been evaluated. It then reports a 406 failure to the initialization
 * controller. Next it waits until the start result is done and a client error capture has reached
 * the server. Finally it checks that the result is Failure and that the report text names the
 * refused rollback.
 */
package sdk.initialization

import app.storage.core.OfferCore
import app.storage.core.SdkController
import com.hyprmx.android.sdk.consent.ConsentStatus
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The core asks to go back to the previous core (its answer holds 406) while none was updated: the
 * rollback is refused, reported to the server, and the start fails.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateControllerTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = GameServer.start()
        }
    }

    @Test
    fun rollbackWithoutAnUpdatedCoreIsReportedAndFails() {
        val controller = SdkController(RuntimeEnvironment.getApplication(), "distributor", "user", ConsentStatus.CONSENT_STATUS_UNKNOWN)
        val result = OfferCore.initialize(controller, null)
        // The failure is sent only once the initialize call is in the script, so it arrives during
        // the pending start.
        OfferCore.waitFor { OfferCore.lastScript(controller).contains("HYPRInitializationController.initialize") }
        controller.initializationController.initializationFailed("406 Not Acceptable")

        // Waits for both the result and the report, so neither assert below reads something still
        // pending.
        OfferCore.waitFor { result.isCompleted && server.requests("/client_error_captures").isNotEmpty() }
        assertEquals(SdkController.InitResult.Failure, result.getCompleted())
        val report = server.requests("/client_error_captures")[0]
        assertTrue(report.text(), report.text().contains("Rollback requested against base SDK"))
    }
}
