/*
 * Callbacks that BannerController implements and gives each BannerCycle.
 */
package ads.banner.controller

import ad.impression.ImpressionData2

internal interface BannerListener {

    fun onImpression(impressionData: ImpressionData2)

    fun onCycleRequested()

    fun onSwapCycle()

    fun onLoadDelay()
}
