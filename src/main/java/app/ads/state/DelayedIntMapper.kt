/*
 * Wraps each code in a one-item Observable delayed by the controller's retryDelay, in seconds.
 * Because the controller uses it under switchMap, a newer code cancels a still-pending older one.
 */
package app.ads.state

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

internal class DelayedIntMapper(private val controller: RetryingRewardedController)
    : Function<Int, Observable<Int>> {

    override fun apply(t: Int): Observable<Int> =
        Observable.just(t)
                .delay(controller.retryDelay, TimeUnit.SECONDS)
}
