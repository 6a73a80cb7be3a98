/*
 * Reacts to states from the current ad's own stream.
 */
package app.ads.openad

import io.reactivex.functions.Consumer

internal class StateConsumer(
        private val manager: DefaultOpenAdManager
) : Consumer<Int> {

    override fun accept(it: Int) {
        when (it) {
            1, 4, 6 -> {
                // Clearing currentAd destroys the old ad through its setter, so startLoadCycle,
                // which returns early while an ad is held, can load another.
                manager.currentAd = null
                manager.stateHolder.transition(it)
                manager.startLoadCycle()
            }
            7 -> {
                // State 7 is passed on only once no ad is held.
                if (manager.currentAd == null) {
                    manager.stateHolder.transition(it)
                }
            }
            else -> {
                manager.stateHolder.transition(it)
            }
        }
    }
}
