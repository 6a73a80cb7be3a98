/*
 * Tracks taps on the four corner squares of the wrapped ad, using the same AreaClickTracker base
 * as the full-area tracker with the regions reversed and nothing excluded. Every accepted corner
 * tap is logged. The first tap that finds a wrap layout also adds a close button, which finishes
 * the activity when pressed. destroy takes that button down before the base cleanup runs.
 */
package app.closeclick

import ads.tracking.wrapping.AdWrapFrameLayout
import ads.tracking.wrapping.AreaClickTracker
import ads.tracking.wrapping.AreaRegion.CornerRegion
import ads.tracking.wrapping.ClickRegionFilter
import android.app.Activity
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.lifecycle.activity.ActivityTracker
import com.lorrafen.sort.puzzle.R
import com.lorrafen.lanvitec.ui.view.CircleCountdownView

/**
 * Tracks clicks on the corners of the ad and shows a close button after the first one.
 */
class CloseClickAd(
    activity: Activity,
    adWrapFrameLayout: AdWrapFrameLayout,
    activityTracker: ActivityTracker,
    debounceMillis: Long,
    private val closeClickIgnoredLogger: CloseClickIgnoredLogger
) : AreaClickTracker(
    TAG,
    activity,
    adWrapFrameLayout,
    activityTracker,
    debounceMillis,
    ClickRegionFilter(
        context = activity,
        includeRegions = setOf(
            CornerRegion(0, 0, R.dimen.eb_cross_promo_close_action_size),
            CornerRegion(1, 0, R.dimen.eb_cross_promo_close_action_size),
            CornerRegion(0, 1, R.dimen.eb_cross_promo_close_action_size),
            CornerRegion(1, 1, R.dimen.eb_cross_promo_close_action_size)
        ),
        excludeRegions = emptySet()
    )
) {

    /**
     * Non-null only while the added button exists. It stops later corner taps from adding a second
     * button and is cleared in destroy.
     */
    private var closeButton: View? = null

    override fun onAreaClick() {
        closeClickIgnoredLogger.log()
        if (closeButton == null) {
            // When the wrap layout is null, nothing is added and closeButton stays null, so a
            // later tap tries again.
            adWrapLayout?.let { frame ->
                val closeAction = CircleCountdownView(frame.context, null).apply {
                    setImage(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.eb_cross_promo_ic_close_btn
                        )
                    )
                    val sizePx = context.resources
                        .getDimensionPixelSize(R.dimen.eb_cross_promo_close_action_size)
                    // The button is square, sized like the corner regions, and placed at the top
                    // end of the frame because FrameLayout defaults to top when no vertical
                    // gravity is given.
                    layoutParams = FrameLayout.LayoutParams(sizePx, sizePx, Gravity.END)
                    val paddingPx = context.resources
                        .getDimensionPixelSize(R.dimen.eb_cross_promo_close_action_padding)
                    setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                    progress = 100
                    countdownValue = 0L
                }.also {
                    // The listener receives this tracker so it can reach the tracker's activity
                    // reference.
                    it.setOnClickListener(CloseClickListener(this, frame))
                    closeButton = it
                    frame.addView(it)
                    // Moves the button off any display cutout. requestApplyInsets asks for an
                    // insets pass now instead of waiting for the next one.
                    ViewCompat.setOnApplyWindowInsetsListener(it, InsetsMarginListener)
                    it.requestApplyInsets()
                }
            }
        }
    }

    /**
     * Unhooks and removes the button before the base cleanup. When no button was ever added, only
     * the base cleanup runs.
     */
    override fun destroy() {
    closeButton?.let {
        it.setOnClickListener(null)
        adWrapLayout?.removeView(it)
        closeButton = null
    }
    super.destroy()
}

    companion object {
        private const val TAG: String = "[CloseClick]"
    }


}
