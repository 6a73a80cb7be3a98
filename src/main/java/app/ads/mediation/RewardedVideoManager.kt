/*
 * Routes MoPub rewarded-video callbacks to registered listeners by ad unit and keeps the SDK
 * informed of the client activity lifecycle. Once the wrapped SDK initialization completes, a
 * single internal listener is installed with the SDK and the foreground activity is handed over.
 * That listener then forwards each callback only to listeners whose adUnit matches. Activity
 * changes from the tracker, limited to client activities, become MoPub lifecycle calls. Shared
 * MoPubWrapper members go straight to the wrapped instance, so config writes here reach its
 * setter.
 */
package app.ads.mediation

import android.app.Activity
import ads.session.isClientActivity
import app.ads.mediation.config.MoPubConfig
import ads.mopub.rewarded.MoPubRewardedListener
import app.lifecycle.activity.ActivityTracker
import e.a.waterfall.WaterfallData
import com.mopub.common.MoPub
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoManager
import com.mopub.mobileads.MoPubRewardedVideos
import com.mopub.network.AdResponse
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

internal class RewardedVideoManager(
    private val wrapper: MoPubWrapper,
    private val activityTracker: ActivityTracker
) : MoPubRewardedWrapper {

    /**
     * Set semantics: adding an equal listener twice stores it once, and removal stops all later
     * dispatch to it.
     */
    private val listeners = mutableSetOf<MoPubRewardedListener>()
    /**
     * The only listener registered with the SDK. It fans out each event to the matching entries of
     * listeners.
     */
    private val rewardedListener = object : MoPubRewardedListener("") {

        override fun onRewardedVideoClicked(adUnitId: String) {
            listeners.forEach { listener ->
                if (adUnitId == listener.adUnit) {
                    listener.onRewardedVideoClicked(adUnitId)
                }
            }
        }

        override fun onRewardedVideoClosed(adUnitId: String) {
            listeners.forEach { listener ->
                if (adUnitId == listener.adUnit) {
                    listener.onRewardedVideoClosed(adUnitId)
                }
            }
        }

        // Completion carries a set of ad units. A listener is notified when its adUnit is any
        // member of that set, and it receives the whole set.
        override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
            listeners.forEach { listener ->
                if (adUnitIds.contains(listener.adUnit)) {
                    listener.onRewardedVideoCompleted(adUnitIds, reward)
                }
            }
        }

        override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
            listeners.forEach { listener ->
                if (adUnitId == listener.adUnit) {
                    listener.onRewardedVideoLoadFailure(adUnitId, errorCode)
                }
            }
        }

        override fun onRewardedVideoLoadSuccess(adUnitId: String) {
            listeners.forEach { listener ->
                if (adUnitId == listener.adUnit) {
                    listener.onRewardedVideoLoadSuccess(adUnitId)
                }
            }
        }

        override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
            listeners.forEach { listener ->
                if (adUnitId == listener.adUnit) {
                    listener.onRewardedVideoPlaybackError(adUnitId, errorCode)
                }
            }
        }

        override fun onRewardedVideoStarted(adUnitId: String) {
            listeners.forEach { listener ->
                if (adUnitId == listener.adUnit) {
                    listener.onRewardedVideoStarted(adUnitId)
                }
            }
        }
    }

    init {
        // Runs only when initialization completes, so the SDK listener and the activity are set
        // after the SDK is ready. While initialization is pending, none of the callbacks are
        // dispatched.
        initialization
            .doOnComplete {
                MoPubRewardedVideos.setRewardedVideoListener(rewardedListener)
                MoPubRewardedVideoManager.updateActivity(activityTracker.getForegroundActivity())
            }
            .subscribe()

        // An activity already resumed at construction is reported to MoPub at once, without
        // waiting for initialization.
        activityTracker.getResumedActivity()?.apply {
            MoPub.onResume(this)
        }

        activityTracker.activityChanges
            .filter(ActivityFilter)
            .doOnNext(LifecycleDispatcher)
            .subscribe()
    }

    /**
     * Activities that are not client activities never reach MoPub's lifecycle hooks.
     */
    private object ActivityFilter : Predicate<Pair<Int, Activity>> {

        override fun test(data: Pair<Int, Activity>): Boolean {
            val activity = data.second
            return activity.isClientActivity()
        }
    }

    private object LifecycleDispatcher : Consumer<Pair<Int, Activity>> {

        /**
         * Codes 100 to 102 map to create, start and resume, and 200 to 202 map to pause, stop and
         * destroy. Any other code is ignored.
         */
        override fun accept(data: Pair<Int, Activity>) {
            val type = data.first
            val activity = data.second
            // lifecycle event codes emitted by the activity tracker
            when (type) {
                100 -> MoPub.onCreate(activity)
                101 -> MoPub.onStart(activity)
                102 -> MoPub.onResume(activity)

                200 -> MoPub.onPause(activity)
                201 -> MoPub.onStop(activity)
                202 -> MoPub.onDestroy(activity)
            }
        }
    }

    /**
     * The result of playback arrives through the callbacks fanned out by rewardedListener, such as
     * started, playback error or closed.
     */
    override fun showRewardedVideo(adUnit: String) {
        MoPubRewardedVideos.showRewardedVideo(adUnit)
    }

    override fun addListener(listener: MoPubRewardedListener) {
        listeners += listener
    }

    override fun removeListener(listener: MoPubRewardedListener) {
        listeners -= listener
    }

    override fun getAdResponse(adUnit: String): AdResponse? {
        return MoPubRewardedVideoManager.getAdResponse(adUnit)
    }

    override fun getWaterfallData(adUnit: String): WaterfallData? {
        return MoPubRewardedVideoManager.getWaterfallData(adUnit)
    }

    //region Delegate
    override val initialization: Completable
        get() = wrapper.initialization

    /**
     * Writes go to the wrapped instance, so any side effects of its setter apply there.
     */
    override var config: MoPubConfig
        get() = wrapper.config
        set(value) {
            wrapper.config = value
        }

    override val isInitialized: Boolean
        get() = wrapper.isInitialized

    override fun canLoadAd(adUnit: String): Boolean {
        return wrapper.canLoadAd(adUnit)
    }
    //endregion
}
