/*
 * Tracks taps anywhere on the wrapped ad except four corner squares, each sized by the
 * close-action dimension. It does this by handing an include-all, exclude-corners
 * ClickRegionFilter to AreaClickTracker. The activity, wrap layout, activity tracker and debounce
 * interval also go to that base class. Each click the base accepts ends in onAreaClick, which only
 * reports an ignored click-through.
 */
package app.clickthrough

import ads.tracking.wrapping.AdWrapFrameLayout
import ads.tracking.wrapping.AreaClickTracker
import ads.tracking.wrapping.AreaRegion.CornerRegion
import ads.tracking.wrapping.AreaRegion.FullScreenRegion
import ads.tracking.wrapping.ClickRegionFilter
import android.app.Activity
import app.lifecycle.activity.ActivityTracker
import com.lorrafen.sort.puzzle.R

/**
 * Provide API to track clicks on the full area of the add.
 */
class ClickThroughAd(
    activity: Activity,
    adWrapFrameLayout: AdWrapFrameLayout,
    activityTracker: ActivityTracker,
    debounceMillis: Long,
    private val clickThroughIgnoredLogger: ClickThroughIgnoredLogger
) : AreaClickTracker(
    TAG,
    activity,
    adWrapFrameLayout,
    activityTracker,
    debounceMillis,
    ClickRegionFilter(
        context = activity,
        includeRegions = setOf(FullScreenRegion),
        excludeRegions = setOf(
            CornerRegion(0, 0, R.dimen.eb_cross_promo_close_action_size),
            CornerRegion(1, 0, R.dimen.eb_cross_promo_close_action_size),
            CornerRegion(0, 1, R.dimen.eb_cross_promo_close_action_size),
            CornerRegion(1, 1, R.dimen.eb_cross_promo_close_action_size)
        )
    )

) {


    /**
     * Runs for clicks that pass the region filter. It records the event and changes no view and no
     * navigation.
     */
    override fun onAreaClick() {
        clickThroughIgnoredLogger.log()
    }

    companion object {
        /**
         * Passed as the first argument to AreaClickTracker, which labels this tracker with it.
         */
        private const val TAG: String = "[ClickThrough]"
    }
}
