package abtest

import app.sdk.abtest.log.AbTestLog
import com.lorrafen.web.rx.RetryPolicy

/**
 * Retry policy that only logs each attempt number.
 */
internal class AbTestErrorHandler : RetryPolicy() {

    override fun recordAttempt(attempt: Int) {
        AbTestLog.d("provideErrorHandler($attempt)")
    }
}
