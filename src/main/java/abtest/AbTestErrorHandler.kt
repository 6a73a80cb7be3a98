/*
 * Retry policy for the A/B request chain that logs each retry attempt number.
 */
package abtest

import e.a.f.module.AbTestModule
import com.lorrafen.web.rx.RetryPolicy

internal class AbTestErrorHandler : RetryPolicy() {

    override fun recordAttempt(attempt: Int) {
        AbTestModule.d("provideErrorHandler($attempt)")
    }
}
