package analytics.facebook

import android.os.Bundle
import android.os.Looper
import app.event.Event
import app.event.RevenueEventImpl
import app.sdk.SdkConfig
import com.facebook.appevents.AppEventsLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FacebookTrackerTest {

    /** The readiness poll ticks in real time and is observed on the main thread. */
    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun logsEventsAndPurchasesOnceTheSdkIsReady() {
        val app = RuntimeEnvironment.getApplication()
        val tracker = FacebookTracker(app)
        val event = Event.CustomEventBuilder("level_done").addService("facebook").putInt("level", 3).build()

        tracker.processEvent(event)
        idle(1000)
        assertEquals(emptyList<String>(), AppEventsLogger.logged)

        // the Facebook SDK initializes itself
        SdkConfig.appContext = app
        idle(1000)
        tracker.processEvent(Event(RevenueEventImpl("ads_value", Bundle(), 1.5, "USD"), event))
        assertEquals(listOf("level_done Bundle[{level=3}]", "purchase 1.5 USD"), AppEventsLogger.logged)
    }
}
