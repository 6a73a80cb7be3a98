package app.ads.state

import android.app.Activity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

// Emits the resumed activity, if there is one, and completes.
internal class CurrentActivitySource(private val controller: RetryingRewardedController)
    : ObservableOnSubscribe<Activity> {
    override fun subscribe(emitter: ObservableEmitter<Activity>) {
        controller.activityTracker.getResumedActivity()?.let { activity ->
            emitter.onNext(activity)
        }
        // Completes even when nothing is resumed, so the merged stream keeps waiting on live
        // events.
        emitter.onComplete()
    }
}
