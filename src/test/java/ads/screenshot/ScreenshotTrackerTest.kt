/*
 * Checks that the screenshot tracker counts a new image in the media store as a screenshot only
 * while the app is in the foreground. Change notifications for an image URI are sent in the
 * background, then after an activity starts, then after it stops again, and a latch shows whether
 * the listener ran each time. Only the foreground change counts, so the total is one.
 */
package ads.screenshot

import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import app.lifecycle.AppLifecycle
import com.unity3d.player.SorterUnityActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScreenshotTrackerTest {

    @Test
    fun aNewImageInTheForegroundIsAScreenshot() {
        val app = RuntimeEnvironment.getApplication()
        // The latch is a var so a fresh one can be set for the last check; the first has already
        // counted down.
        var latch = CountDownLatch(1)
        var shots = 0
        ScreenshotTracker(AppLifecycle[app].appStateSource, app.contentResolver, object : ScreenshotListener {
            override fun onScreenshot() {
                shots++
                latch.countDown()
            }
        })
        // The URI is an item under the external images collection, which is the kind of change the
        // tracker listens for.
        val image = Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/7")

        // nothing is watched in the background
        app.contentResolver.notifyChange(image, null)
        // A 300 ms wait that times out is the evidence that nothing fired.
        assertEquals(false, latch.await(300, TimeUnit.MILLISECONDS))

        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        app.contentResolver.notifyChange(image, null)
        assertEquals(true, latch.await(5, TimeUnit.SECONDS))

        game.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        latch = CountDownLatch(1)
        app.contentResolver.notifyChange(image, null)
        assertEquals(false, latch.await(300, TimeUnit.MILLISECONDS))
        // Over the three notifications, only the foreground one reached the listener.
        assertEquals(1, shots)
    }
}
