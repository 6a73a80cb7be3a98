/*
 * Builds a message from the channel tag and the count that fired the count trigger.
 */
package app.events.dispatch

import io.reactivex.functions.Consumer

internal class EventCountConsumer<T>(val sender: EtsEventSender) : Consumer<Long> {
    override fun accept(t: Long?) {
        val message = "${sender.logTag} Event Count trigger, count: $t"
    }

}
