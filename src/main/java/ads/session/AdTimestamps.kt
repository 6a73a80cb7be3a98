/*
 * Subscribes at construction to two Int event streams. It stores the time provider's current
 * milliseconds whenever the value 4 arrives on the interstitial stream or 5 on the rewarded one,
 * and exposes both times through TimestampSource.
 */
package ads.session

import app.util.lazy.TimeProvider
import io.reactivex.Observable

/**
 * Listens to interstitial and rewarded ad events & stores their timestamps.
 */
class AdTimestamps(
    interstitialObservable: Observable<Int>,
    rewardedObservable: Observable<Int>,
    calendar: TimeProvider
) : TimestampSource {

    /**
     * Stays 0 until the first matching event, so 0 means no event has been seen.
     */
    override var interstitialTime: Long = 0L
        private set

    override var rewardedTime: Long = 0L
        private set

    /**
     * The subscriptions are never disposed and live as long as their upstream streams.
     */
    init {
        interstitialObservable
            .filter { it == 4 }
            .doOnNext { interstitialTime = calendar.currentTimeMillis }
            .subscribe()
        rewardedObservable
            .filter { it == 5 }
            .doOnNext { rewardedTime = calendar.currentTimeMillis }
            .subscribe()
    }

}
