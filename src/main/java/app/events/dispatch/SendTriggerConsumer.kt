package app.events.dispatch

/**
 * Ignores the timer value; it only marks the time trigger.
 */
internal class SendTriggerConsumer<T>(val sender: EtsEventSender) : u.b.a0.e_2<Long> {
    override fun accept(t: Long) {
    }

}
