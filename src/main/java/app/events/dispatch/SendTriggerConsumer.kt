/*
 * Success callback of the time trigger; its body is empty.
 */
package app.events.dispatch

import io.reactivex.functions.Consumer

internal class SendTriggerConsumer<T>(val sender: EtsEventSender) : Consumer<Long> {
    override fun accept(t: Long) {
    }

}
