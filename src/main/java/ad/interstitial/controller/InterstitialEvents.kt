package ad.interstitial.controller

interface InterstitialEvents {

    fun observeEvents(): u.b.m<Int>

    fun cancel()

    /**
     * Availability and readiness are queried separately, each per placement.
     */
    fun isAdAvailable(placementId: String): Boolean
    fun isPlacementReady(placementId: String): Boolean

    fun resetState()

}
