/*
 * Drives the analytics pipeline under Robolectric. Ad events, counted in the shared-preferences
 * file, go out as one ad_count event holding per-key counts and the connection type: first when
 * the game activity starts, then again when it pauses and stops. A listener turns each ad_count
 * into a line in sent, and waitFor keeps idling the main looper until the counts or the sends
 * appear. After the game resumes, the test checks that the aggregator's flush timer runs again and
 * that it stops once the events config becomes an empty set.
 */
package aggregator

import analytics.core.Analytics
import analytics.core.AnalyticsManager
import analytics.core.EventListener
import android.os.Looper
import app.event.AnalyticsEvent
import app.network.NetworkManager
import com.unity3d.player.SorterUnityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class EventAggregatorTest {

    private val app = RuntimeEnvironment.getApplication()
    private val sent = CopyOnWriteArrayList<String>()

    /**
     * Polls for up to 5000 ms, draining the main looper about every 10 ms so that posted work can
     * run. It then asserts the condition, using what as the failure message.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(what, true, condition())
    }

    /** The game's ads report an event; the events CSV marks it to be counted. */
    private fun report(name: String, count: Int) {
        repeat(count) { Analytics.onEvent(AnalyticsEvent.AnalyticsEventBuilder(name).build()) }
        val counters = app.getSharedPreferences("com.lorrafen.analytics.SETTINGS", 0)
        // Counting happens after onEvent returns, so the test waits until the stored count reaches
        // count, for example 2 for two reports.
        waitFor("$name counted") { counters.getInt(name, 0) == count }
    }

    @Test
    fun sendsTheCountersAsOneAdCountEventWhenASessionStartsAndWhenItMayStop() {
        // the aggregator that the start made for the analytics manager
        Analytics.subscribe(object : EventListener {
            override fun onEvent(event: AnalyticsEvent) {
                // Turns each ad_count into one line, such as banner_loaded=2, inter_loaded=0,
                // connection=wifi-type value.
                if (event.name == "ad_count") sent += listOf("banner_loaded", "inter_loaded", "connection")
                    .joinToString { "$it=${event.data.get(it)}" }
            }
        })
        val connection = NetworkManager.getInstance(app).networkType
        report("ad_banner_loaded", 2)

        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        waitFor(sent.toString()) { sent.size == 1 }
        assertEquals("banner_loaded=2, inter_loaded=0, connection=$connection", sent[0])

        report("ad_interstitial_cached", 1)
        game.pause().stop()
        waitFor(sent.toString()) { sent.size == 2 }
        // banner_loaded is back to 0 here: the counters sent at the start are not sent a second
        // time.
        assertEquals("banner_loaded=0, inter_loaded=1, connection=$connection", sent[1])

        // the game comes back, and then the events config counts no event: the flush timer stops
        val aggregator = AnalyticsManager[app].metricsReporter
        game.restart().resume()
        waitFor("the flush timer restarted") { aggregator.flushTimer.running }
        // Publishing an empty set leaves no event to count, and the timer is expected to stop at
        // once, with no looper idling before the check.
        AnalyticsManager[app].eventSender.configSubject.onNext(emptySet())
        assertFalse(aggregator.flushTimer.running)
    }
}
