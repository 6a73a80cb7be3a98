/*
 * Callable that sends one event id through the controller's sender and returns the sender's result
 * code.
 */
package app.events.dispatch

import java.util.concurrent.Callable

internal class ImmediateEventLoadTask(
    private val controller: EventIdSendMapper,
    private val eventId: Long
) : Callable<Int> {

    override fun call(): Int = controller.controller.immediateSendEventRepository.sendEvent(eventId)

}
