/*
 * Source for an Observable that emits image URIs under the external media collection as the
 * content resolver reports changes. Each subscription registers its own content observer, whose
 * callbacks run on a shared background handler thread. Cancelling the subscription unregisters
 * that observer.
 */
package ads.screenshot

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable

internal class ScreenshotObserver(private val contentResolver: ContentResolver) :
    ObservableOnSubscribe<Uri> {

    private val mediaPathPrefix = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()

    private val observerHandler =
        Handler(HandlerThread("AdScreenshotObserver").apply { start() }.looper)

    override fun subscribe(emitter: ObservableEmitter<Uri>) {
        val observer = object : ContentObserver(observerHandler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)

                uri?.let {
                    if (it.toString().startsWith(mediaPathPrefix)) {
                        val screenshotUri = it.buildUpon()
                            .clearQuery()
                            .build()

                        emitter.onNext(screenshotUri)
                    }
                }
            }
        }

        // true also delivers changes for items below the collection URI.
        contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            observer
        )

        emitter.setCancellable(object : Cancellable {
            override fun cancel() {
                contentResolver.unregisterContentObserver(observer)
            }
        })
    }
}
