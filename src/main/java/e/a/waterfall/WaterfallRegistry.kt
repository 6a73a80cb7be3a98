/*
 * Keeps one tracker per ad unit id, created on first request; reportError finishes that unit's
 * waterfall, with a null code counting as success.
 */
package e.a.waterfall

import com.mopub.mobileads.MoPubErrorCode

class WaterfallRegistry {

    private val trackers = mutableMapOf<String, WaterfallTracker>()

    fun reportError(adUnitId: String, code: MoPubErrorCode?) {
        val tracker = getOrCreateTracker(adUnitId)
        tracker.finishWaterfall(code?.toString())
    }

    fun getOrCreateTracker(adUnitId: String): WaterfallTracker {
        // Locking the registry makes lookup and insert one step, so concurrent callers share one
        // tracker per id.
        return synchronized(this) {
            trackers.getOrPut(adUnitId) { DefaultWaterfallTracker().apply {
                this.setAdUnitId(adUnitId)
            } }
        }
    }
}
