package app.core.ads.analytics

import app.ads.config.AnalyticsConfig

/**
 * Ads analytics controller that takes each new analytics config.
 */
interface AdsAnalyticsController {

    /**
     * Called with each new config, not only the first one.
     */
    fun bindListener(value: AnalyticsConfig)
}
