/*
 * Feeds a test group to WaterfallController through a subject, then takes the game activity
 * through a background gap. A new group is not reported at once: the controller stores the next
 * session id as sessionLimit. The ab_waterfall event, with the group as its type, comes only when
 * that session starts, and afterwards the limit is back to 0.
 */
package ad.impression.abtest

import abtest.AbTestSource
import analytics.core.EventListener
import android.os.Looper
import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import app.settings.SharedPrefsSettings
import com.unity3d.player.SorterUnityActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WaterfallControllerTest {

    @Test
    fun aNewGroupIsReportedWhenTheNextSessionStarts() {
        val app = RuntimeEnvironment.getApplication()
        val sessions = AppLifecycle[app].identifier
        val groups = PublishSubject.create<String>()
        val abTests = object : AbTestSource {
            override fun observeTestGroup(testGroup: String): Observable<String> =
                groups.filter { testGroup == "ab_waterfall" }
        }
        val events = mutableListOf<AnalyticsEvent>()
        val analytics = object : EventListener {
            override fun onEvent(event: AnalyticsEvent) {
                events += event
            }
        }
        val settings = SharedPrefsSettings(app)
        WaterfallController(abTests, sessions, AbTestAnalyticsReporter(analytics), settings)

        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        val first = sessions.getCurrentSession().id
        groups.onNext("B")
        // The repeated group changes nothing, and only one event is expected later.
        groups.onNext("B")
        assertEquals(first + 1, settings.sessionLimit)
        assertEquals(emptyList<AnalyticsEvent>(), events)

        game.pause().stop()
        // Eleven idle seconds in the background are enough for the restart to open the next
        // session, as the id check below confirms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        game.restart().resume()

        assertEquals(first + 1, sessions.getCurrentSession().id)
        assertEquals(listOf("ab_waterfall" to "B"), events.map { it.name to it.data.getString("type") })
        assertEquals(0, settings.sessionLimit)
    }
}
