/*
 * Ignores the emitted value and asks the manager to show the rate dialog, dropping its result.
 */
package rate

import io.reactivex.functions.Consumer

internal class ShowRateConsumer(
    private val manager: RateManager
) : Consumer<Long> {

    override fun accept(t: Long?) {
        manager.showRateDialog()
    }
}
