/*
 * Retry policy using RetryPolicy's default schedule; recordAttempt only references ConfigModule.
 */
package config.remote

import config.module.ConfigModule
import com.lorrafen.web.rx.RetryPolicy

class RemoteConfigRetryPolicy : RetryPolicy() {

    override fun recordAttempt(attemptIndex: Int) {
        ConfigModule
    }

}
