/*
 * Checks the delay sequence of ListRetryStrategy. Each read of nextDelay returns the next list
 * entry, and the last entry repeats once the list is used up. An empty list is rejected. Replacing
 * the list keeps the position of the current delay, and bringing the app to the foreground
 * restarts the sequence at the first entry.
 */
package app.ads.state

import android.os.Looper
import app.lifecycle.AppLifecycle
import app.network.NetworkManager
import com.unity3d.player.SorterUnityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListRetryStrategyTest {

    @Test
    fun delaysStepThroughTheListAndStartOverInTheForeground() {
        val app = RuntimeEnvironment.getApplication()
        val network = NetworkManager.getInstance(app)
        val lifecycle = AppLifecycle[app]
        assertThrows(IllegalArgumentException::class.java) {
            ListRetryStrategy(emptyList(), network, lifecycle.appStateSource)
        }
        val strategy = ListRetryStrategy(listOf(1, 5, 10), network, lifecycle.appStateSource)
        // Four reads of 1, 5, 10 give 1, 5 and 10, then 10 again because the last entry repeats.
        assertEquals(listOf(1L, 5L, 10L, 10L), List(4) { strategy.nextDelay })

        // a new list keeps the place of the current delay, or the nearest one not below it
        strategy.setStrategy(listOf(2, 10, 30))
        // The current delay is 10, and 10 is also in 2, 10, 30, so the next read stays at 10.
        assertEquals(10L, strategy.nextDelay)
        strategy.setStrategy(listOf(2, 8))
        // The list 2, 8 has no entry at or above 10, so the read gives 8, its last entry.
        assertEquals(8L, strategy.nextDelay)

        Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Setting up the activity and idling the looper puts the app in the foreground through
        // appStateSource. This restarts the list, so the next read is 2.
        assertEquals(2L, strategy.nextDelay)
    }
}
