package app.events.dispatch

/**
 * Used for the count trigger; the value is discarded.
 */
internal object UnitMapper : u.b.a0.j<Long, Unit> {
    override fun apply(t: Long) {
        // maps every value to Unit
    }

}
