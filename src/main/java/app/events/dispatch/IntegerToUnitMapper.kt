package app.events.dispatch

import io.reactivex.functions.Function

/**
 * Used for the foreground trigger; the state value is discarded.
 */
internal object IntegerToUnitMapper : Function<Int, Unit> {
    override fun apply(it: Int) {
        // maps every value to Unit
    }
}
