/*
 * Feeds revenue values into the daily revenue tracker and moves a fake clock to check when it
 * reports. Revenue is added into the settings preference as values arrive. A session started
 * within a day reports nothing, and after the clock moves a day and the activity goes to the
 * background and back, the sum is reported once, the stored revenue resets to zero and the send
 * time becomes the clock's time.
 */
package ads.revenue

import android.os.Looper
import app.lifecycle.AppLifecycle
import app.settings.SharedPrefsSettings
import app.util.lazy.TimeProvider
import com.unity3d.player.SorterUnityActivity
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
class DailyRevenueTrackerTest {

    @Test
    fun revenueIsAddedUpAndReportedOncePerDay() {
        val app = RuntimeEnvironment.getApplication()
        // The fake clock returns this mutable value, so moving time is just changing now.
        var now = 1_000L
        val clock = object : TimeProvider {
            override val currentTimeMillis: Long get() = now
        }
        val reported = mutableListOf<Double>()
        val settings = SharedPrefsSettings(app)
        val revenue = PublishSubject.create<Double>()
        // The tracker is not kept; its constructor subscribes it to the revenue subject and to the
        // app's lifecycle.
        DailyRevenueTracker(settings, AppLifecycle[app].identifier, revenue, app, clock, object : RevenueReporter {
            override fun reportRevenue(value: Double) {
                reported += value
            }
        })
        revenue.onNext(0.5)
        revenue.onNext(0.25)
        // 0.5 + 0.25 is exactly 0.75 in binary floating point, so a zero delta is enough.
        assertEquals(0.75, settings.revenuePref.get(), 0.0)

        // a session that starts within a day sends nothing
        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        assertEquals(emptyList<Double>(), reported)

        now += 86_400_000L
        game.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        game.restart().resume()
        assertEquals(listOf(0.75), reported)
        assertEquals(0.0, settings.revenuePref.get(), 0.0)
        // The stored send time is the fake clock's value, 1,000 + 86,400,000 = 86,401,000, not the
        // system time.
        assertEquals(now, settings.sentTimePref.get())
    }
}
