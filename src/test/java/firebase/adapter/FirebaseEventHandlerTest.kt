/*
 * Sends two events through the handler and inspects what the analytics instance logged. A custom
 * event with 30 integer params must be cut to 25. A revenue event must be logged under its own
 * name with its currency and value.
 */
package firebase.adapter

import android.os.Bundle
import app.event.Event
import app.event.RevenueEventImpl
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FirebaseEventHandlerTest {

    @Test
    fun logsTheEventsWithAtMost25ParamsAndRevenueWithItsCurrencyAndValue() {
        val app = RuntimeEnvironment.getApplication()
        val handler = FirebaseEventHandler(app)
        // Only supplies the service routing for the revenue event; its name "x" must not show up
        // among the logged events.
        val info = Event.CustomEventBuilder("x").addService("firebase").build()
        val many = Event.CustomEventBuilder("level_done").addService("firebase")
            .apply { repeat(30) { putInt("p$it", it) } }.build()

        handler.processEvent(many)
        // The bundle already holds a string under "value". It is expected to be replaced by the
        // double 0.5 from the revenue event.
        handler.processEvent(Event(RevenueEventImpl("ads_value", Bundle().apply { putString("value", "x") }, 0.5, "EUR"), info))

        val logged = FirebaseAnalytics.getInstance(app).logged
        assertEquals(listOf("level_done", "ads_value"), logged.map { it.name })
        assertEquals(25, logged[0].params.size())
        assertEquals("EUR", logged[1].params.getString("currency"))
        assertEquals(0.5, logged[1].params.getDouble("value"), 0.0)
    }
}
