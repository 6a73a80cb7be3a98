package app.events.dispatch

internal class ErrorToMinusOneMapper(val sender: EtsEventSender) : u.b.a0.j<Throwable, Int> {
    override fun apply(t: Throwable): Int {
        t.message
        // -1 matches no case in SessionStateConsumer, so after an error no new round starts.
        return -1
    }
}
