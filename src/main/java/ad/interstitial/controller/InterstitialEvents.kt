package ad.interstitial.controller

interface InterstitialEvents {

    fun observeEvents(): io.reactivex.Observable<Int>

    fun enableInterstitial()

    /**
     * Availability is queried per placement; showing returns whether the ad was shown.
     */
    fun isAdAvailable(placementId: String): Boolean
    fun showInterstitial(placementId: String): Boolean

    fun resetState()

}
