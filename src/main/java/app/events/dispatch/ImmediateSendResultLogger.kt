/*
 * Logs the result code of one immediate send: 0 means success, and 1, 2 and 4 each name a reason
 * the send was skipped.
 */
package app.events.dispatch

import io.reactivex.functions.Consumer

internal class ImmediateSendResultLogger(
    private val controller: EventIdSendMapper,
    private val eventId: Long
) : Consumer<Int> {
    override fun accept(it: Int?) {
        // Any other code falls through and logs nothing, including -1 from
        // ImmediateSendErrorHandler and a null.
        when (it) {
            0 -> controller.controller.logger { "[IMM] Immediate event sent successfully, id: $eventId" }
            1 -> controller.controller.logger { "[IMM] Immediate event send skipped, no Ad ID, id: $eventId" }
            2 -> controller.controller.logger { "[IMM] Immediate event send skipped, no connection, id: $eventId" }
            4 -> controller.controller.logger { "[IMM] Immediate event send skipped, server not available, $eventId" }
        }
    }

}
