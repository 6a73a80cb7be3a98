/*
 * Builds a fragment activity, subscribes to its fragment events through the app's activity
 * tracker, and adds one fragment. It then takes the activity through pause, stop and destroy. The
 * stream emits pairs of an event code and a fragment.
 */
package fragment

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.lifecycle.AppLifecycle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A screen's fragments are reported while it lives; the stream ends when the screen is destroyed (code 202). */
@RunWith(RobolectricTestRunner::class)
class ActivityFragmentEventsTest {

    @Test
    fun reportsTheFragmentsOfAnActivityUntilItIsDestroyed() {
        val tracker = AppLifecycle[RuntimeEnvironment.getApplication()].activityTracker
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val events = ActivityFragmentEvents(tracker).observeFragments(activity).test()

        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        // Idling the main looper after destroy lets the queued lifecycle callbacks reach the
        // stream before its completion is checked.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        events.assertComplete()
        assertEquals(setOf(fragment), events.values().map { it.second }.toSet())
        // Every pair carries the one fragment, including the closing 201 and 202. Code 103 must
        // not appear.
        assertEquals(listOf(101, 102, 104, 105, 201, 202), events.values().map { it.first })
    }
}
