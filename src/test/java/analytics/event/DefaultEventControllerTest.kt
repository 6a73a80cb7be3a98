/*
 * Posts one offer completion twice through the event controller to a local server whose two queued
 * answers are 202 and then 500. The first call must return Success, send the collector's
 * sdk_version with the reward token and viewing id in its body, and report exactly one client
 * error of the post-offer-questions type. The second call must return an Error with code 0.
 */
package analytics.event

import android.webkit.WebView
import app.storage.core.JsEngineImpl
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import com.hyprmx.android.sdk.network.HttpNetworkController
import gameserver.GameServer
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An offer's completion: posted with the base parameters; 202 is success with a client error, other codes an error. */
@RunWith(RobolectricTestRunner::class)
class DefaultEventControllerTest {

    @Test
    fun theCompletionIsPostedAndItsAnswerRead() {
        val app = RuntimeEnvironment.getApplication()
        val server = GameServer.start()
        val errors = mutableListOf<String>()
        val controller = DefaultEventController(
            JsEngineImpl(app).apply { webview = WebView(app) }, "dist-1", "user-1",
            object : ParameterCollectorIf { override suspend fun getParameters() = JSONObject().put("sdk_version", "5.1.2") },
            ClientErrorControllerIf { type, _, _ -> errors += type.name }, HttpNetworkController(app), DefaultThreadAssert()
        )
        // Answers queued for the same path are served in order: the first request gets 202, the
        // second gets 500.
        server.answer("/offer_completion/complete", 202, "{}")
        server.answer("/offer_completion/complete", 500, "{}")

        // A 202 counts as success but also raises a client error through the callback, which adds
        // its type name to errors.
        assertTrue(runBlocking { controller.sendOfferCompletionRequest("user-1", "reward-1", "token-1", "viewing-1") } is OfferCompletionResult.Success)
        val body = JSONObject(server.requests("/offer_completion/complete")[0].text())
        assertEquals(listOf("5.1.2", "reward-1", "viewing-1"), listOf(body["sdk_version"], body["reward_token"], body["viewing_id"]))
        assertEquals(listOf("HYPRErrorTypePostOfferQuestionsNotSupported"), errors)

        val failed = runBlocking { controller.sendOfferCompletionRequest("user-1", "reward-1", "token-1", "viewing-1") }
        // The 500 answer yields an Error whose code is 0, not the HTTP status.
        assertEquals(0, (failed as OfferCompletionResult.Error).code)
        server.close()
    }
}
