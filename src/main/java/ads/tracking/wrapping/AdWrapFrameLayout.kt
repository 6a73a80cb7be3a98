/*
 * Wraps ad content in a FrameLayout that turns its own touch, size and window-inset callbacks into
 * Rx streams. Every touch goes through a gesture detector whose single-tap-up callback feeds
 * clickObservable. onSizeChanged feeds the size subject, and the inset listener set on attach
 * feeds the cutout subject. sizeObservable pairs the latest size with the latest cutout insets, so
 * consumers get a new pair whenever either one changes.
 */
package ads.tracking.wrapping

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * [android.widget.FrameLayout] that provides useful events stream e.g. click observable.
 */
class AdWrapFrameLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributes, defStyle) {
    /**
     * A PublishSubject keeps no history, so a subscriber only sees taps that happen after it
     * subscribes.
     */
    private val clickSubject: PublishSubject<MotionEvent> = PublishSubject.create()
    private val gestureDetector = GestureDetectorCompat(
        context,
        TapGestureListener(clickSubject::onNext)
    )
    /**
     * Starts with an empty Rect so sizeObservable can emit as soon as a size arrives, even on a
     * display with no cutout or before any insets are applied.
     */
    private val insetsSubject = BehaviorSubject.createDefault(Rect())
    /**
     * Has no initial value, so sizeObservable stays silent until the first layout pass reports a
     * size.
     */
    private val sizeSubject: BehaviorSubject<Size> = BehaviorSubject.create()

    /**
     * Clicks stream.
     *
     * Any touch events which triggers single tap up gesture e.g. simple click, short press.
     */
    val clickObservable: Observable<MotionEvent> = clickSubject

    /**
     * Stream of [Size] of layout combined with [Rect] safe insets of the display cutout.
     */
    val sizeObservable: Observable<Pair<Size, Rect>>
        get() = Observable.combineLatest(
            sizeSubject,
            insetsSubject,
            SizeInsetsCombiner
        )

    /**
     * The detector sees every event before the children do, so taps on child views are still
     * counted. Returning true whatever the children return keeps the rest of the gesture coming to
     * this layout.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        super.dispatchTouchEvent(ev)
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewCompat.setOnApplyWindowInsetsListener(this, object : androidx.core.view.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                // Insets without a cutout leave the subject at its last value, which stays the
                // empty Rect until a cutout is reported.
                val realInsets = insets.displayCutout
                if (realInsets != null) {
                    insetsSubject.onNext(
                        Rect(
                            realInsets.safeInsetLeft,
                            realInsets.safeInsetTop,
                            realInsets.safeInsetRight,
                            realInsets.safeInsetBottom
                        )
                    )
                }
                return insets
            }
        })
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeSubject.onNext(Size(w, h))
    }

    private object SizeInsetsCombiner : BiFunction<Size, Rect, Pair<Size, Rect>> {
        override fun apply(size: Size, insets: Rect) = size to insets
    }

    /**
     * Adapts the GestureDetector callbacks so that only onSingleTapUp forwards the event, here to
     * clickSubject; the other callbacks do nothing or return false.
     */
    private class TapGestureListener(val onTap: (MotionEvent) -> Unit) :
        GestureDetector.OnGestureListener {
        override fun onShowPress(e: MotionEvent) {
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onTap(e)
            return true
        }

        override fun onDown(e: MotionEvent) = false

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ) = false

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ) = false

        override fun onLongPress(e: MotionEvent) {
        }
    }
}
