/*
 * Declares a factory that turns an activity, its showing ads, a wrapper layout and a config into
 * trackers.
 */
package ads.tracking.wrapping

import android.app.Activity
import ad.impression.ImpressionData2
import app.safety.config.SafetyConfig

interface AdTrackerFactory {
    fun createTrackers(
        activity: Activity,
        showingAdDataList: List<ImpressionData2>,
        wrapper: AdWrapFrameLayout,
        config: SafetyConfig,
    ): Set<AdTrackable>
}
