/*
 * An impression source that must be bound to an analytics configuration.
 */
package ad.impression

import app.ads.config.AnalyticsConfig

interface ImpressionSink : ImpressionSource {

    fun bindListener(config: AnalyticsConfig)
}
