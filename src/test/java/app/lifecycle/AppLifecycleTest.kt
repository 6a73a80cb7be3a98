/*
 * Subscribes to the tracker's activity changes, keeping the first element of each pair, and to the
 * static foreground stream. It then takes one activity through setup, recreate, stop and destroy,
 * comparing the collected codes in order. It also checks the resumed activity, the foreground flag
 * and the count of live activities.
 */
package app.lifecycle

import android.os.Looper
import com.unity3d.player.SorterUnityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppLifecycleTest {

    @Test
    fun tracksActivityStatesAndTheForeground() {
        val lifecycle = AppLifecycle[RuntimeEnvironment.getApplication()]
        val states = mutableListOf<Int>()
        val foreground = mutableListOf<Int>()
        lifecycle.activityTracker.activityChanges.subscribe { states += it.first }
        AppLifecycle.foregroundStream().subscribe { foreground += it }

        val controller = Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        assertSame(controller.get(), lifecycle.activityTracker.getResumedActivity())
        assertTrue(lifecycle.appStateSource.isInForeground())
        // Setup yields 100, 101 and 102 in order; tearing an activity down yields 200, 201 and
        // 202.
        assertEquals(listOf(100, 101, 102), states)

        // a configuration change recreates the activity without leaving the foreground
        states.clear()
        controller.recreate()
        assertEquals(listOf(200, 201, 202, 100, 101, 102), states)
        // The 101 is left over from setup, which shows the recreate added nothing to the
        // foreground stream.
        assertEquals(listOf(101), foreground)
        states.clear()

        controller.pause().stop()
        // The background state is only checked after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(lifecycle.appStateSource.isInForeground())
        controller.destroy()

        assertEquals(listOf(200, 201, 202), states)
        // Leaving adds 100 to the foreground stream after the earlier 101.
        assertEquals(listOf(101, 100), foreground)
        assertEquals(0, lifecycle.activityTracker.getActivityCount())
    }
}
