package ad.interstitial.controller

import ad.impression.ImpressionData2

interface InterstitialController {

    fun isShowing(): Boolean
    /**
     * Readiness is checked per placement, separately from the general isShowing.
     */
    fun canShow(placementId: String): Boolean

    fun observeState(): io.reactivex.Observable<Int>

    fun getAdData(): ImpressionData2

    fun destroy()

}
