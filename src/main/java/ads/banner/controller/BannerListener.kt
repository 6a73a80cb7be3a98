package ads.banner.controller

import sdk.core.ads.impression.ImpressionData

/**
 * Callbacks from a banner cycle to its controller.
 */
internal interface BannerListener {

    fun onImpression(impressionData: ImpressionData)

    fun onCycleRequested()

    fun onSwapCycle()

    fun onLoadDelay()
}
