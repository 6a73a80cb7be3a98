/*
 * Takes a screenshot of a view by copying its region of the activity window into a new RGB_565
 * bitmap with PixelCopy. createScreenshot checks the window and view size, then prepares the
 * bitmap and the view's window position. The copy itself starts only when the Maybe is subscribed,
 * and its result arrives on the main looper. Failures in the copy end the Maybe empty rather than
 * with an error.
 */
package app.ad.telrotec

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.Window
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

internal class WindowScreenshotCreator : ScreenshotCreator {

    override fun createScreenshot(activity: Activity, view: View): Maybe<Bitmap> {
        // Without a window, or with a view that has no size yet, there is nothing to copy, so the
        // result is empty.
        return if (activity.window == null || view.width <= 0 || view.height <= 0) {
            Maybe.empty()
        } else
            Maybe.create(
                PixelCopyScreenshotEmitter(
                    window = activity.window,
                    location = IntArray(size = 2)
                        .apply {
                            // Window coordinates match the source rectangle PixelCopy takes; for
                            // example, a view at (0, 120) sized 300x250 copies Rect(0, 120, 300,
                            // 370).
                            view.getLocationInWindow(this)
                        },
                    bitmap = Bitmap.createBitmap(
                        view.width, view.height,
                        Bitmap.Config.RGB_565
                    ),
                    screenshotCreator = this,
                    view = view
                )
            )
    }

    class PixelCopyScreenshotEmitter(
        private val window: Window,
        private val location: IntArray,
        private val bitmap: Bitmap,
        private val screenshotCreator: WindowScreenshotCreator,
        private val view: View
    ) : MaybeOnSubscribe<Bitmap> {
        override fun subscribe(emitter: MaybeEmitter<Bitmap>) {
            try {
                PixelCopy.request(
                    window,
                    Rect(
                        location[0],
                        location[1],
                        location[0] + view.width,
                        location[1] + view.height
                    ),
                    bitmap,
                    object : PixelCopy.OnPixelCopyFinishedListener {
                        override fun onPixelCopyFinished(copyResult: Int) {
                            // Only a SUCCESS result emits the bitmap; any other copy result
                            // completes empty.
                            if (copyResult == PixelCopy.SUCCESS) emitter.onSuccess(bitmap)
                            else emitter.onComplete()
                        }
                    },
                    Handler(Looper.getMainLooper())
                )
            } catch (x: Throwable) {
                // A request that throws completes empty too, so no error is emitted from here.
                emitter.onComplete()
            }
        }
    }
}
