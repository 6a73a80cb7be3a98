package app.events.dispatch

/**
 * 102 is the suspended state awaited before a foreground send.
 */
internal object SuspendStateFilter : u.b.a0.k<Int> {
    override fun test(it: Int): Boolean = it == 102
}
