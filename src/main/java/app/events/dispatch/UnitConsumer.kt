package app.events.dispatch

/**
 * Does nothing with the value.
 */
internal class UnitConsumer<T>(val sender: EtsEventSender) : u.b.a0.e_2<Unit> {
    override fun accept(t: Unit?) {
    }
}
