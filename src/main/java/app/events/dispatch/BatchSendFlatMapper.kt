package app.events.dispatch

internal class BatchSendFlatMapper(val sender: EtsEventSender) : u.b.a0.j<Unit, u.b.s_2<Int>> {
    /**
     * Each trigger becomes one batch send run inside the callable.
     */
    override fun apply(it: Unit): u.b.s_2<Int> = u.b.b0.e.f.m(BatchSendCallable(mapper = this))
}
