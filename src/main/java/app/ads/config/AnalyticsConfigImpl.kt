/*
 * Holds fixed threshold values for the 7-day average stats; as a data class it is compared by
 * value.
 */
package app.ads.config

data class AnalyticsConfigImpl(
        override val averageTimeSeconds7d: Long,
        override val averageClickCount7d: Int,
        override val averageInterImpressionCount7d: Int,
        override val averageBannerImpressionCount7d: Int
) : AnalyticsConfig
