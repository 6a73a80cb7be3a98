/*
 * OfferCore.start gives a core whose placement and presentation controllers talk to a script
 * engine. The test plays the script side by calling the controllers' callbacks directly, and waits
 * on OfferCore.lastScript to see what the native side asked of the script. The listener records
 * each callback as a short string, so the whole course can be compared in order at the end.
 * Started activities are read from the shadow application.
 */
package app.presentation

import android.content.Intent
import app.ad.controller.AdSession
import app.storage.core.OfferCore
import com.hyprmx.android.sdk.activity.HyprMXNoOffersActivity
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity
import com.hyprmx.android.sdk.core.HyprMXErrors
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.RewardedPlacementListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A rewarded offer is loaded and shown: the core script is asked for it, the viewer activity starts with it, and the app hears its course; with no offer, the no-offers screen opens. */
@RunWith(RobolectricTestRunner::class)
class DefaultPresentationControllerTest {

    @Test
    fun loadsAndPresentsAnOffer() {
        val controller = OfferCore.start()
        val heard = mutableListOf<String>()
        val placement = controller.getPlacement("rewarded")
        placement.setPlacementListener(object : RewardedPlacementListener {
            override fun onAdAvailable(placement: Placement) { heard.add("available") }
            override fun onAdNotAvailable(placement: Placement) { heard.add("not available") }
            override fun onAdStarted(placement: Placement) { heard.add("started") }
            override fun onAdClosed(placement: Placement, finished: Boolean) { heard.add("closed $finished") }
            override fun onAdDisplayError(placement: Placement, error: HyprMXErrors) { heard.add("error") }
            override fun onAdRewarded(placement: Placement, rewardName: String, rewardValue: Int) { heard.add("$rewardValue $rewardName") }
        })

        // loadAd only sends a loadAd script call for the placement. The listener hears available
        // once onLoadAdSuccess answers with true.
        placement.loadAd()
        OfferCore.waitFor { OfferCore.lastScript(controller).startsWith("HYPRPlacementController.loadAd(\"rewarded\"") }
        controller.placementController.onLoadAdSuccess("rewarded", true)
        OfferCore.waitFor { heard == listOf("available") }

        placement.showAd()
        OfferCore.waitFor { OfferCore.lastScript(controller) == "HYPRPresentationController.showAd('rewarded');" }
        val presentation = controller.presentationController as DefaultPresentationController
        // showWebOffer answers the showAd call. It starts the viewer activity and leaves an ad
        // controller in AdSession.
        presentation.showWebOffer("""{"id":"offer-1","type":"web"}""", "{}", 0, "{}")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        OfferCore.waitFor { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(HyprMXOfferViewerActivity::class.java.name, intent.component?.className)
        // Only the NEW_TASK bit is checked, so other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertNotNull(AdSession.controller)

        // the viewer tells the core that the offer was dismissed
        presentation.onAdDismissed(true)
        OfferCore.waitFor { OfferCore.lastScript(controller) == "HYPRPresentationController.adDismissed(true);" }

        // The listener is expected to hear started, the reward with its value given as the string
        // 10, closed true and the error, in call order.
        presentation.adStarted("rewarded")
        presentation.adRewarded("rewarded", "coins", "10")
        presentation.adFinished("rewarded")
        presentation.adDisplayError("rewarded", "player failed")
        // Listener calls can arrive later, so the test waits for five entries: available from the
        // load plus the four here.
        OfferCore.waitFor { heard.size == 5 }
        assertEquals(listOf("available", "started", "10 coins", "closed true", "error"), heard)

        // no offer to show: the no-offers screen opens
        presentation.showNoAd("{}")
        OfferCore.waitFor { app.peekNextStartedActivity() != null }
        assertEquals(HyprMXNoOffersActivity::class.java.name, app.nextStartedActivity.component?.className)
    }
}
