/*
 * Sends a revenue event and then a custom event to the shared Analytics dispatcher and reads the
 * logger's recorded list to check what the Facebook tracker logged. Consent is set first. The
 * purchase must be logged, followed by the custom event with its parameters in a bundle.
 */
package analytics.facebook

import analytics.core.Analytics
import android.os.Bundle
import android.os.Looper
import app.consent2.ConsentManager
import app.event.Event
import app.event.RevenueEventImpl
import com.f2prateek.rx.preferences2.Preference
import com.facebook.appevents.AppEventsLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FacebookTrackerTest {

    /** The trackers take events on a background thread; the readiness poll is observed on the main thread. */
    private fun until(condition: () -> Boolean) {
        // Unlike an asserting wait, this one returns quietly on timeout, and the assertEquals that
        // follows reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Copies the list while holding its lock, so a check never reads it while the background
     * thread is appending.
     */
    private fun logged() = synchronized(AppEventsLogger.logged) { AppEventsLogger.logged.toList() }

    @Test
    fun theStartReadiesFacebookForRevenueAndTheEventsThatNameIt() {
        val app = RuntimeEnvironment.getApplication()
        // the program's start has initialized the Facebook SDK; ads_value waits for the player's consent
        @Suppress("UNCHECKED_CAST")
        (ConsentManager.get(app).consentEasyState as Preference<Int>).set(1)
        RevenueEventImpl("ads_value", Bundle(), 1.5, "USD").dispatchTo(Analytics)
        until { logged().isNotEmpty() }
        assertEquals(listOf("purchase 1.5 USD"), logged())

        Event.CustomEventBuilder("level_done").addService("facebook").putInt("level", 3).build().dispatchTo(Analytics)
        // Waits for a second entry, since the purchase is already there.
        until { logged().size > 1 }
        assertEquals(listOf("purchase 1.5 USD", "level_done Bundle[{level=3}]"), logged())
    }
}
