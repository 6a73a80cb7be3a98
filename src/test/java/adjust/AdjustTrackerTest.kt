/*
 * Checks under Robolectric that AdjustTracker starts Adjust once a game activity resumes. It
 * accepts adjust-tagged events that carry a token, or that are accepted by name as xyz789 is, and
 * it forwards accepted custom and revenue events into Adjust.tracked. The second class removes the
 * app token from the manifest meta-data before building the tracker. It then expects the tracker's
 * completion to fail with MissingTokenException and no event to be tracked.
 */
package adjust

import android.os.Bundle
import app.event.Event
import app.event.RevenueEventImpl
import app.lifecycle.AppLifecycle
import com.adjust.sdk.Adjust
import com.unity3d.player.SorterUnityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdjustTrackerTest {

    /**
     * Every event built here names the adjust service and a level of 3, so whether it is accepted
     * turns only on its name and its optional token.
     */
    private fun event(name: String, token: String? = null) =
        Event.CustomEventBuilder(name, adjustToken = token).addService("adjust").putString("level", 3).build()

    @Test
    fun startsAdjustFromTheManifestTokenAndTracksTheEventsItAccepts() {
        val app = RuntimeEnvironment.getApplication()
        AppLifecycle[app]
        val tracker = AdjustTracker(app)
        Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        assertTrue("a resumed activity starts Adjust's session", Adjust.getAdid() != null)

        val byToken = event("level_done", "abc123")
        val byName = event("xyz789")
        val neither = event("level_done")
        assertTrue(tracker.isEventSupported(byToken))
        assertTrue(tracker.isEventSupported(byName))
        assertFalse(tracker.isEventSupported(neither))
        // Having a token-like name is not enough on its own: an event aimed only at firebase is
        // refused.
        assertFalse(tracker.isEventSupported(Event.CustomEventBuilder("abc123").addService("firebase").build()))
        // an event may name several services: Adjust takes it beside Firebase
        assertTrue(tracker.isEventSupported(Event.CustomEventBuilder("abc123").addService("adjust").addService("firebase").build()))

        tracker.processEvent(byToken)
        tracker.processEvent(byName)
        tracker.processEvent(Event(RevenueEventImpl("ads_value", Bundle(), 0.25, "USD"), byToken))
        // Each custom event is recorded as its token followed by its params. The revenue event
        // wraps byToken, yet it is recorded under mopub with its currency and publisher revenue as
        // JSON.
        assertEquals(listOf("abc123 {level=3}", "xyz789 {level=3}", "mopub {\"currency\":\"USD\",\"publisher_revenue\":0.25}"), Adjust.tracked)
    }
}

@RunWith(RobolectricTestRunner::class)
class AdjustTrackerNoTokenTest {

    @Test
    fun withoutAManifestTokenTheTrackerFailsAndTakesNoEvents() {
        val app = RuntimeEnvironment.getApplication()
        // Deletes the token key from the package meta-data before the tracker is built, so the
        // tracker finds no token.
        org.robolectric.Shadows.shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo.metaData.remove("com.lorrafen.AdjustAppToken")
        val tracker = AdjustTracker(app)
        var error: Throwable? = null
        // The error callback stores the failure, and error stays null if completion succeeds.
        tracker.completion.subscribe({}, { error = it })
        assertTrue(error is AdjustTracker.MissingTokenException)

        tracker.processEvent(Event.CustomEventBuilder("abc123").addService("adjust").build())
        assertEquals(emptyList<String>(), Adjust.tracked)
    }
}
