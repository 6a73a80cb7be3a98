package ads.session

import analytics.core.Analytics

/**
 * Factory for creating analytics component.
 */
object AnalyticsFactory : () -> AnalyticsHolder {
    /**
     * Reads Analytics.session each time it is called; the facade's lazy calls it once.
     */
    override fun invoke(): AnalyticsHolder {
        return AnalyticsHolder(Analytics.session)
    }
}
