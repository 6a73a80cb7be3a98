package ad.interstitial.controller.tracking

/**
 * Events of one shown interstitial: expiry before a show, and the show's failure, start, click and
 * close on a placement.
 */
internal interface InterstitialLogger {
    /**
     * Takes no placement, so the expiry event is sent without a placement key.
     */
    fun onExpired()
    fun onShowFailed(placement: String)
    fun onShown(placement: String)
    fun onClicked(placement: String)
    fun onClosed(placement: String)
}
