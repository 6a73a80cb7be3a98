package app.events.dispatch

/**
 * Used for the time trigger; the value is discarded.
 */
internal object ToUnitMapper : u.b.a0.j<Long, Unit> {
    override fun apply(t: Long) {
        // maps every value to Unit
    }
}
