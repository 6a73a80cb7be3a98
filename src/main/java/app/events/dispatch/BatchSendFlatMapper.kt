/*
 * Replaces the winning trigger's Unit with a Single that runs BatchSendCallable on subscription
 * and emits its result code.
 */
package app.events.dispatch

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleFromCallable

internal class BatchSendFlatMapper(val sender: EtsEventSender) : Function<Unit, Single<Int>> {
    override fun apply(it: Unit): Single<Int> = SingleFromCallable(BatchSendCallable(mapper = this))
}
