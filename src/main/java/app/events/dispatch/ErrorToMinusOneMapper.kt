/*
 * Turns any send error into -1, a code SessionStateConsumer does not resend on.
 */
package app.events.dispatch

import io.reactivex.functions.Function

internal class ErrorToMinusOneMapper(val sender: EtsEventSender) : Function<Throwable, Int> {
    override fun apply(t: Throwable): Int {
        t.message
        return -1
    }
}
