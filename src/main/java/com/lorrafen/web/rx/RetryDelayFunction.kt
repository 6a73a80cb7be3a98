/*
 * Maps each failed attempt to a timer for the next delay in a RetryPolicy, or to an error once the
 * delays run out.
 */
package com.lorrafen.web.rx

import io.reactivex.functions.Function
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max

internal class RetryDelayFunction(
    private val rule: RetryPolicy
) : Function<Throwable, Flowable<Long>> {

    override fun apply(throwable: Throwable): Flowable<Long> {
        val delay = with(rule) {
            when {
                // The index lives on the policy, so it advances across calls. With the default 3,
                // 7, 15, the waits are 3, 7 and 15 seconds. A fourth failure waits 15 again only
                // if repeatLast is set.
                attemptIndex < retryRule.size -> {
                    return@with retryRule[attemptIndex++]
                }
                repeatLast -> {
                    return@with retryRule.last()
                }
                else -> {
                    // no delays left: fail with the original error
                    return Flowable.error(throwable)
                }
            }
        }

        rule.recordAttempt(delay)
        // Negative delays are clamped to zero, and the timer runs on the computation scheduler.
        return Flowable.timer(max(0L, delay.toLong()), TimeUnit.SECONDS, Schedulers.computation())
    }
}
