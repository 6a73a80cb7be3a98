/*
 * Emits Unit when no Choreographer frame has been reported for periodSeconds. Each second a frame
 * callback is posted on the main thread. When the Choreographer runs that callback,
 * FrameCallbackForwarder pushes the frame time into frameSubject, and a debounce watches that
 * subject. Disposing the emitter disposes this ticker and so both subscriptions.
 */
package ads.tracking

import android.os.Debug
import android.view.Choreographer
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class FrameTicker(private val periodSeconds: Long = 5) : ObservableOnSubscribe<Unit>, Disposable {
    /**
     * Each value restarts the debounce timer. For example, with periodSeconds 5, frames reported
     * every second keep the ticker silent, and a gap of 5 s yields one emission.
     */
    val frameSubject: PublishSubject<Long> = PublishSubject.create()
    private val frameCallback = FrameCallbackForwarder(this)

    private val disposables = CompositeDisposable()

    override fun subscribe(emitter: ObservableEmitter<Unit>) {
        emitter.setDisposable(this)
        // With a debugger attached nothing is subscribed, so the emitter never emits.
        if (!Debug.isDebuggerConnected()) {
            disposables.add(Observable
                .interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { Choreographer.getInstance().postFrameCallback(frameCallback) }
                .subscribe())
            // emits once no frame has been reported for periodSeconds
            disposables.add(frameSubject
                .toFlowable(BackpressureStrategy.MISSING)
                .debounce(periodSeconds, TimeUnit.SECONDS, Schedulers.computation())
                .doOnNext { emitter.onNext(Unit) }
                .subscribe())
        }
    }

    override fun dispose() = disposables.dispose()

    override fun isDisposed(): Boolean = false
}
