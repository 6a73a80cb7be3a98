/*
 * Wraps the content root of an ad activity in an AdWrapFrameLayout while ads are showing, and
 * attaches the trackers that AdTrackerFactory builds for them. Two subscriptions on
 * activityChanges drive this. The first keeps ad-activity events with code 101 and client-activity
 * events with code 102, drops repeats of the same ad-or-client kind, and wraps on ad events. The
 * second unwraps on ad-activity events with code 202. Only one activity is wrapped at a time; it
 * is recorded in wrappedActivity by hash code together with its trackers.
 */
package ads.tracking.wrapping

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ad.impression.CurrentImpressionProvider
import ads.session.isAdActivity
import ads.session.isClientActivity
import app.lifecycle.activity.ActivityTracker
import app.safety.config.SafetyConfig
import androidx.core.view.iterator
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class AdTrackerManager(
    initialConfig: SafetyConfig,
    activityTracker: ActivityTracker,
    private val showingAdDataProviders: List<CurrentImpressionProvider>,
    private val adTrackerFactory: AdTrackerFactory,
) : ConfigListener {

    /**
     * Each predicate casts the event to a Pair of an Int code and an Activity; an event of any
     * other shape throws ClassCastException.
     */
    private enum class ActivityFilter : Predicate<Any> {
        TRACK_ON_CREATE_OR_RESUME {
            // Because && binds tighter than ||, this reads as an ad activity with 101, or a client
            // activity with 102.
            override fun test(event: Any) = (event as Pair<*, *>).let { (first, second) ->
                (second as Activity).isAdActivity() && (first as Int) == 101
                        || second.isClientActivity() && first == 102
            }
        },
        TRACK_VISIBLE {
            override fun test(event: Any) =
                ((event as Pair<*, *>).second as Activity).isAdActivity()
        },
        TRACK_AD_REQUEST {
            override fun test(event: Any) = (event as Pair<*, *>).let { (first, second) ->
                (first as Int).let { it == 202 && (second as Activity).isAdActivity() }
            }
        };
    }

    private object ActivityVisibilityMapper : Function<Any, Boolean> {
        override fun apply(event: Any) =
            ((event as Pair<*, *>).second as Activity).isAdActivity()
    }

    /**
     * A startOrStop of 0 wraps the activity; any other value unwraps it. Both cases read and write
     * the manager's wrappedActivity.
     */
    private class ActivityTrackingConsumer(
        private val startOrStop: Int,
        private val manager: AdTrackerManager,
    ) :
        Consumer<Any> {

        override fun accept(event: Any) {
            val activity = (event as Pair<*, *>).second as Activity

            val wrappedActivity = manager.wrappedActivity

            if (startOrStop == 0) {
                // While any activity is wrapped, no other activity gets wrapped, even if it is
                // different.
                if (wrappedActivity != null) {
                    if (wrappedActivity.first == activity.hashCode()) {
                        // this activity is already wrapped
                    } else {
                        // another activity is wrapped, don't do anything
                    }
                } else {
                    // Providers with no current impression are dropped; an empty result means
                    // nothing is wrapped.
                    val showingAdDataList = manager.showingAdDataProviders.mapNotNull {
                        it.current
                    }
                    if (showingAdDataList.isEmpty()) {
                        // no showing ads, don't do anything
                    } else {
                        val set = mutableSetOf<AdTrackable>()
                        try {
                            // root
                            val rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup
                            // Thrown before any tracker is created, so the catch below has nothing
                            // to destroy.
                            if (rootView.childCount == 0) throw IllegalStateException("Root child has no children")

                            val wrapper = AdWrapFrameLayout(rootView.context)

                            set.addAll(
                                manager.adTrackerFactory.createTrackers(
                                    activity,
                                    showingAdDataList,
                                    wrapper,
                                    manager.config
                                )
                            )
                            // The factory returned no trackers, so the view tree is left untouched
                            // and nothing is recorded.
                            if (set.isEmpty()) {
                                return
                            }

                            // move the root's children into the wrapper
                            val iterator = rootView.iterator()
                            // Each child is removed through the iterator before addView, because
                            // Android rejects adding a view that still has a parent.
                            while (iterator.hasNext()) {
                                val child = iterator.next() as View
                                iterator.remove()
                                wrapper.addView(child)
                            }
                            // The wrapper is now the root's sole child, which the following check
                            // verifies.
                            rootView.addView(wrapper)

                            if (rootView.childCount != 1) {
                                throw IllegalStateException("Root child count is not 1")
                            } else {
                                manager.wrappedActivity = activity.hashCode() to set
                            }
                        } catch (t: Throwable) {
                            // Any failure destroys the trackers already created, and
                            // wrappedActivity stays null so a later event can try again.
                            set.forEach { it.destroy() }
                        }
                    }
                }
            } else {
                if (wrappedActivity != null) {
                    // Only the activity that was wrapped can unwrap: its trackers are destroyed
                    // and the slot is cleared for the next wrap.
                    if (wrappedActivity.first == activity.hashCode()) {
                        wrappedActivity.second.forEach {
                            it.destroy()
                        }
                        manager.wrappedActivity = null
                    } else {
                        // another activity is wrapped, don't do anything
                    }
                } else {
                    // no ad trackers attached, don't do anything
                }
            }
        }
    }

    /**
     * Replaced by setConfig and read only at wrap time, so a change affects only later wraps.
     */
    private var config = initialConfig
    private var wrappedActivity: Pair<Int, Set<AdTrackable>>? = null

    override fun setConfig(config: SafetyConfig) {
        this.config = config
    }

    init {
        // distinctUntilChanged keys on ActivityVisibilityMapper (ad activity true, otherwise
        // false). Example: an ad event passes, a second ad event in a row is dropped, a client 102
        // event passes but is then filtered out, and the next ad event passes again.
        activityTracker.activityChanges
            .filter(ActivityFilter.TRACK_ON_CREATE_OR_RESUME)
            .distinctUntilChanged(ActivityVisibilityMapper)
            .filter(ActivityFilter.TRACK_VISIBLE)
            .doOnNext(ActivityTrackingConsumer(0, this))
            .subscribe()
        // Independent of the first chain and without any repeat filtering, so every matching event
        // reaches the unwrap consumer.
        activityTracker.activityChanges
            .filter(ActivityFilter.TRACK_AD_REQUEST)
            .doOnNext(ActivityTrackingConsumer(1, this))
            .subscribe()
    }
}
