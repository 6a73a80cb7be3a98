package com.lorrafen.web.rx

import u.b.a0.j
import u.b.b0.e.b.u_2
import u.b.f
import java.util.concurrent.TimeUnit
import kotlin.math.max

internal class RetryDelayFunction(
    private val rule: RetryPolicy
) : j<Throwable, f<Long>> {

    /**
     * Picks the next delay from the rule; with [3,7,15] the attempts wait 3, 7 and 15 seconds.
     */
    override fun apply(throwable: Throwable): f<Long> {
        val delay = with(rule) {
            when {
                attemptIndex < retryRule.size -> {
                    return@with retryRule[attemptIndex++]
                }
                // After the list runs out, repeatLast keeps reusing the final delay, such as 15
                // seconds forever.
                repeatLast -> {
                    return@with retryRule.last()
                }
                else -> {
                    // no delays left: fail with the original error
                    return u.b.b0.e.b.e_2(u.b.b0.b.a.k<Any, Throwable>(throwable))
                }
            }
        }

        rule.recordAttempt(delay)
        // Negative delays are clamped to zero seconds.
        return u_2(max(0L, delay.toLong()), TimeUnit.SECONDS, u.b.f0.a.a_4)
    }
}
