package ad.interstitial.controller

internal object StateConsumer : u.b.a0.e_2<Int> {
    /**
     * Subscribed from InterstitialState so the state stream always has an active subscriber.
     */
    override fun accept(s: Int?) {
        // Observes state changes without acting on them.
    }
}
