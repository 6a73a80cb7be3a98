package app.events.dispatch

/**
 * Used for the foreground trigger; the state value is discarded.
 */
internal object IntegerToUnitMapper : u.b.a0.j<Int, Unit> {
    override fun apply(it: Int) {
        // maps every value to Unit
    }
}
