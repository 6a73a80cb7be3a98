/*
 * A local GameServer serves the OM script, and initializeOMSDK is pointed at it. The current ad
 * session tracker then holds the downloaded script text as its sessionId. That text and the
 * tracker's partner build an OmAdSession for a VAST ad with one verification resource, and the
 * test checks its recorded events and its teardown.
 */
package ad.measurement.session

import android.view.View
import app.storage.core.OfferCore
import app.vast.model.VastAd
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import gameserver.GameServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.initialization.InitializationController

/** The core starts Open Measurement: the OM JS library is fetched, and a video's session reports its load, impression and playback. */
@RunWith(RobolectricTestRunner::class)
class OmAdSessionTest {

    @Test
    fun theCoreSetsUpOpenMeasurementAndAVideoSessionReportsItsEvents() {
        val server = GameServer.start()
        server.answer("/omsdk.js", 200, "var omid = 1;")
        val controller = OfferCore.start()
        (controller.initializationController as InitializationController)
            .initializeOMSDK(server.url() + "/omsdk.js", "Partner", "1.3")
        // The download is asynchronous, so the test polls until the id appears.
        OfferCore.waitFor { (controller.currentAdSession as? AdSessionTracker)?.sessionId != null }
        val tracker = controller.currentAdSession as AdSessionTracker
        assertEquals("var omid = 1;", tracker.sessionId)

        // the video viewer builds the ad's session from the module's set-up
        val vast = VastAd.fromJson(JSONObject("""{"Ad":{"Linear":{"Duration":30000,"skipoffset":5000},
            "AdVerifications":[{"vendor":"om","JavaScriptResources":[{"value":"https://v.test/om.js","apiFramework":"omid","browserOptional":true}],
              "VerificationParameters":{"value":"p=1"}}]}}"""))
        val session = OmAdSession(tracker.partner, tracker.sessionId!!, vast, "", DefaultThreadAssert())
        session.registerAdView(View(RuntimeEnvironment.getApplication()))
        // The 30 and 1 passed here appear in the start event, and the VAST skip offset of 5000 ms
        // appears as 5.0 in the loaded event.
        session.createVideoEvents(30f, 1f).onStart()

        val om = session.adSession!!
        assertEquals("Partner", om.context.partner.name)
        // Vendor "om" and parameters "p=1" come straight from the AdVerifications entry.
        assertEquals(listOf("om p=1"), om.context.verificationScriptResources.map { "${it.vendorKey} ${it.verificationParameters}" })
        assertEquals(listOf("loaded skippable 5.0", "impression", "start 30.0 1.0"), om.events)
        session.endSession()
        assertTrue(om.isFinished)
        // Ending finishes the OM session and drops the reference to it.
        assertNull(session.adSession)
        server.close()
    }
}
