/*
 * Switches WebViews to software rendering while config disables acceleration. While disabled, it
 * watches activity changes and, for each matching event, walks the activity's content view tree
 * and sets every WebView it finds to a software layer.
 */
package app.stability.hwui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.lifecycle.activity.ActivityTracker
import app.stability.hwui.config.HwUiConfig
import io.reactivex.disposables.Disposable

internal class HwUiController(
    private val activityTracker: ActivityTracker
) {

    var config: HwUiConfig = HwUiConfig.DEFAULT
    /**
     * Non-null exactly while the watch is active; this state keeps updateSubscription from
     * subscribing twice or disposing twice.
     */
    private var disposable: Disposable? = null

    init {
        // With the default config acceleration is on and nothing is subscribed, so neither branch
        // runs here.
        updateSubscription()
    }

    fun updateSubscription() {
        when {
            config.isAccelerationEnabled && disposable != null -> {
                // Stopping affects only later events; WebViews already switched keep their
                // software layer.
                disposable?.dispose()
                disposable = null
            }

            !config.isAccelerationEnabled && disposable == null -> {
                disposable = activityTracker.activityChanges
                    // only activity events with code 101
                    .filter { it.first == 101 }
                    .map { it.second }
                    .doOnNext { activity ->
                        // switch every WebView of the activity to a software layer
                        forEachWebView((activity.findViewById(android.R.id.content) as ViewGroup?)) { view ->
                            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        }
                    }
                    .subscribe()
            }
        }
    }

    private fun forEachWebView(group: ViewGroup?, block: (View) -> Unit) {
        group ?: return

        for (index in 0 until group.childCount) {
            val view = group.getChildAt(index)

            // WebView is tested before ViewGroup because WebView is itself a ViewGroup; in the
            // reverse order the block would never run.
            when (view) {
                is WebView -> {
                    block(view)
                }
                is ViewGroup -> {
                    forEachWebView(view, block)
                }
            }
        }
    }
}
