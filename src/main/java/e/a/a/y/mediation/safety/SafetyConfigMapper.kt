package e.a.a.y.mediation.safety

import app.ads.config.AnalyticsConfig
import app.ads.config.AnalyticsConfigImpl
import ads.config.AdsConfigDto
import com.commons.core.config.utils.ext.values.optNumber

class SafetyConfigMapper {
    /**
     * A null config or null fields fall back to the defaults below; optNumber's first argument
     * sets the lower bound.
     */
    fun mapSafetyConfig(
        adsConfig: AdsConfigDto?
    ): AnalyticsConfig {
        val analyticsConfig = adsConfig?.analyticsConfig

        return AnalyticsConfigImpl(
            averageTimeMinutes7d = analyticsConfig?.averageTime7d.optNumber(1L, default = 7434L),
            averageClick7d = analyticsConfig?.averageClick7d.optNumber(1, default = 3),
            averageInterImpression7d = analyticsConfig?.averageInterImpression7d.optNumber(1, default = 35),
            averageBannerImpression7d = analyticsConfig?.averageBannerImpression7d.optNumber(1, default = 1000)
        )
    }
}
