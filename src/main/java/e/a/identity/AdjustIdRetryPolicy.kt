/*
 * Retry policy for the Adjust id whose recordAttempt ignores every delay.
 */
package e.a.identity

import com.lorrafen.web.rx.RetryPolicy

internal class AdjustIdRetryPolicy(retryDelays: IntArray, repeatLast: Boolean) :
    RetryPolicy(retryDelays, repeatLast) {
    override fun recordAttempt(delaySeconds: Int) {
    }
}
