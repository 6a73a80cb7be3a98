package app.events.dispatch

import io.reactivex.functions.Function

/**
 * Used for the count trigger; the value is discarded.
 */
internal object UnitMapper : Function<Long, Unit> {
    override fun apply(t: Long) {
        // maps every value to Unit
    }

}
