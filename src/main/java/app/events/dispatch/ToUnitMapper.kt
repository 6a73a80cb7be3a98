package app.events.dispatch

import io.reactivex.functions.Function

/**
 * Used for the time trigger; the value is discarded.
 */
internal object ToUnitMapper : Function<Long, Unit> {
    override fun apply(t: Long) {
        // maps every value to Unit
    }
}
