/*
 * Ignores its input and returns milliseconds since boot from elapsedRealtime.
 */
package app.config

import android.os.SystemClock
import io.reactivex.functions.Function

object ElapsedTimeFunction : Function<Boolean, Long> {
    override fun apply(t: Boolean): Long {
        return SystemClock.elapsedRealtime()
    }
}
