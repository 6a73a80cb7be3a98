/*
 * Retry policy for the Firebase id whose recordAttempt ignores each delay.
 */
package e.a.identity

import com.lorrafen.web.rx.RetryPolicy

internal class FirebaseIdRetryPolicy(retryDelays: IntArray) : RetryPolicy(retryDelays) {
    override fun recordAttempt(delaySeconds: Int) {
    }
}
