package app.events.dispatch

/**
 * Builds a message only; the count is not used further.
 */
internal class EventCountConsumer<T>(val sender: EtsEventSender) : u.b.a0.e_2<Long> {
    override fun accept(t: Long?) {
        val message = "${sender.logTag} Event Count trigger, count: $t"
    }

}
