/*
 * Maps the optional analytics section of the ads DTO to an AnalyticsConfigImpl with four 7-day
 * averages. Each value goes through orDefault with a first argument of 1 and its own fallback.
 */
package e.a.a.y.mediation.safety

import app.ads.config.AnalyticsConfig
import app.ads.config.AnalyticsConfigImpl
import ads.config.AdsConfigDto
import com.common.ext.orDefault

class SafetyConfigMapper {
    fun mapSafetyConfig(
        adsConfig: AdsConfigDto?
    ): AnalyticsConfig {
        val analyticsConfig = adsConfig?.analyticsConfig

        // The fallbacks are 7434 for time in seconds, 3 for clicks, 35 for interstitial
        // impressions and 1000 for banner impressions.
        return AnalyticsConfigImpl(
            averageTimeSeconds7d = analyticsConfig?.averageTime7d.orDefault(1L, default = 7434L),
            averageClickCount7d = analyticsConfig?.averageClick7d.orDefault(1, default = 3),
            averageInterImpressionCount7d = analyticsConfig?.averageInterImpression7d.orDefault(1, default = 35),
            averageBannerImpressionCount7d = analyticsConfig?.averageBannerImpression7d.orDefault(1, default = 1000)
        )
    }
}
