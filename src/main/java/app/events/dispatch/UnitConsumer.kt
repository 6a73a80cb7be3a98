/*
 * Success callback of the immediate background trigger; its body is empty.
 */
package app.events.dispatch

import io.reactivex.functions.Consumer

internal class UnitConsumer<T>(val sender: EtsEventSender) : Consumer<Unit> {
    override fun accept(t: Unit?) {
    }
}
