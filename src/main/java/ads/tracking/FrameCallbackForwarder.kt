/*
 * Relays each Choreographer frame time, in nanoseconds, into the ticker's frameSubject.
 */
package ads.tracking

import android.view.Choreographer

class FrameCallbackForwarder(private val ticker: FrameTicker) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        ticker.frameSubject.onNext(frameTimeNanos)
    }
}
