/*
 * Retry policy that takes its delay schedule from the given array; recordAttempt only references
 * ConfigModule.
 */
package app.remoteconfig

import config.module.ConfigModule
import com.lorrafen.web.rx.RetryPolicy

internal class FetchRetryPolicy(delays: IntArray) : RetryPolicy(
    retryRule = delays
) {

    override fun recordAttempt(attemptIndex: Int) {
        ConfigModule
    }

}
