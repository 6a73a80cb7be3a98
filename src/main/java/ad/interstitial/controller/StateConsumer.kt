package ad.interstitial.controller

import io.reactivex.functions.Consumer

internal object StateConsumer : Consumer<Int> {
    /**
     * Subscribed from InterstitialState so the state stream always has an active subscriber.
     */
    override fun accept(s: Int?) {
        // Observes state changes without acting on them.
    }
}
