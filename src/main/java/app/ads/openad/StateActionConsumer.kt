/*
 * Maps ad states to presenter calls; states not listed are ignored.
 */
package app.ads.openad

import io.reactivex.functions.Consumer

internal class StateActionConsumer(
        val owner: OpenAdPresenter
) : Consumer<Int> {

    override fun accept(it: Int?) {
        when (it) {
            2 -> owner.start()
            3 -> owner.disposeStateSubscription()
            4, 6, 7 -> owner.stop()
        }
    }
}
