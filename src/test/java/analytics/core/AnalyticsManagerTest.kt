/*
 * Sends three events through the analytics hub and watches what reaches the Firebase Analytics
 * instance, to check filtering against the events CSV and holding for consent. An event that needs
 * no consent passes at once, one that needs consent is held, and one missing from the CSV never
 * passes. Once the consent state preference is set, the held event follows.
 */
package analytics.core

import android.os.Looper
import app.consent2.ConsentManager
import app.event.AnalyticsEvent
import com.f2prateek.rx.preferences2.Preference
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val names = listOf("config_loaded", "ab_group", "not_in_the_csv")

    /**
     * The logged list is read while holding its monitor and narrowed to this test's three names,
     * so other events do not affect the comparisons.
     */
    private fun logged() = synchronized(FirebaseAnalytics.getInstance(app).logged) {
        FirebaseAnalytics.getInstance(app).logged.map { it.name }.filter { it in names }
    }

    /**
     * Polls for up to ten seconds, idling the main looper on each turn; on a timeout it just
     * returns, and the next assertion reports the failure.
     */
    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun eventsAreFilteredByTheCsvAndHeldUntilConsentWhereItSaysSo() {
        // the start has subscribed the analytics manager to the hub
        val consent = ConsentManager.get(app)

        // config_loaded needs no consent; ab_group does; the third name is not in the events CSV
        for (name in names) {
            Analytics.onEvent(AnalyticsEvent.AnalyticsEventBuilder(name).putString("k", "v").build())
        }
        until { "config_loaded" in logged() }
        // The extra wait gives a wrongly passed event time to arrive, so the assertion can show it
        // was held or dropped.
        Thread.sleep(200)
        assertEquals(listOf("config_loaded"), logged())

        @Suppress("UNCHECKED_CAST")
        (consent.consentEasyState as Preference<Int>).set(1)
        until { "ab_group" in logged() }
        assertEquals(listOf("config_loaded", "ab_group"), logged())
    }
}
