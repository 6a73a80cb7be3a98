package app.ads.config

/**
 * Analytics-related config.
 */
interface AnalyticsConfig {
    /**
     * Threshold for the average time stat,
     * in seconds, per 7 days
     */
    val averageTimeSeconds7d: Long

    /**
     * Threshold for the average click stat,
     * in clicks per 7 days
     */
    val averageClickCount7d: Int

    /**
     * Threshold for the average inter impression stat,
     * in impressions per 7 days
     */
    val averageInterImpressionCount7d: Int

    /**
     * Threshold for the average banner impression stat,
     * in impressions per 7 days
     */
    val averageBannerImpressionCount7d: Int
}
