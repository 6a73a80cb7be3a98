/*
 * Passes its per-attempt delay array, in seconds, to RetryPolicy. recordAttempt does nothing with
 * the attempt number it receives.
 */
package app.remoteconfig

import com.lorrafen.web.rx.RetryPolicy
import config.module.ConfigModule

internal class IntArrayHandler(delaysSec: IntArray) : RetryPolicy(delaysSec) {

    override fun recordAttempt(attempt: Int) {
        ConfigModule.instance
            .run { /* ignore */
            }
    }
}
