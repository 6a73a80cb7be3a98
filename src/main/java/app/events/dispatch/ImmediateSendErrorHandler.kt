/*
 * Logs a failed immediate send with its event id and returns -1 in place of a result code.
 */
package app.events.dispatch

import io.reactivex.functions.Function

internal class ImmediateSendErrorHandler(
    private val controller: EventIdSendMapper,
    private val eventId: Long
) : Function<Throwable, Int> {
    override fun apply(error: Throwable): Int {
        controller.controller.logger { "[IMM] Error on send immediate event, id: $eventId" }
        return -1
    }
}
