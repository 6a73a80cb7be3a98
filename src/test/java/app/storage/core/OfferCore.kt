/*
 * Helpers that drive the offer SDK's start inside Robolectric. initialize launches
 * SdkController.initialize on the main dispatcher and finishes the page load itself. start then
 * answers the core's initialization call with one rewarded placement and version 7. viewer builds
 * the activity the SDK asked to start. All waiting goes through waitFor, which idles the main
 * looper in a loop until its condition holds or ten seconds pass.
 */
package app.storage.core

import android.os.Looper
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity
import com.hyprmx.android.sdk.consent.ConsentStatus
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.initialization.InitializationController

/** Starts the offer SDK's core as the app would, playing the core script's part: its page loads, then it answers. */
object OfferCore {

    fun initialize(controller: SdkController, coreJs: String?): Deferred<SdkController.InitResult> {
        val engine = controller.jsEngine as JsEngineImpl
        // UNDISPATCHED runs initialize at once on the calling thread up to its first suspension,
        // so loading has already begun when waitFor starts.
        val result = GlobalScope.async(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { controller.initialize(coreJs) }
        // The wait stops once the engine has set its page-load client on the web view, or if
        // initialize finished without one.
        waitFor { shadowOf(engine.webview).webViewClient is PageLoadClient || result.isCompleted }
        // The shadow web view does not finish pages on its own, so onPageFinished is called here
        // to let initialize continue.
        if (!result.isCompleted) shadowOf(engine.webview).webViewClient.onPageFinished(engine.webview, "file://")
        return result
    }

    /** A started core whose script reported one rewarded placement. */
    fun start(): SdkController {
        val controller = SdkController(RuntimeEnvironment.getApplication(), "distributor", "user", ConsentStatus.CONSENT_STATUS_UNKNOWN)
        val result = initialize(controller, "var core = 1;")
        // The core must have been asked to initialize before its answer is delivered.
        waitFor { lastScript(controller).contains("HYPRInitializationController.initialize") }
        (controller.initializationController as InitializationController)
            .initializationSuccessWithPlacements("""[{"type":"rewarded","name":"rewarded"}]""", 7)
        // initialize completes only after the placements answer has reached the controller.
        waitFor { result.isCompleted }
        return controller
    }

    fun lastScript(controller: SdkController): String =
        shadowOf((controller.jsEngine as JsEngineImpl).webview).lastEvaluatedJavascript.orEmpty()

    /** The viewer activity that the presentation controller started, created as Android would. */
    fun viewer(): HyprMXOfferViewerActivity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // peek leaves the intent queued, and nextStartedActivity on the next line takes it.
        waitFor { app.peekNextStartedActivity() != null }
        return Robolectric.buildActivity(HyprMXOfferViewerActivity::class.java, app.nextStartedActivity).setup().get()
    }

    fun waitFor(condition: () -> Boolean) {
        // The deadline is ten seconds from now; after that the loop stops and the assertion below
        // fails if the condition is still false.
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep lets work on other threads move on between idles of the main looper.
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
