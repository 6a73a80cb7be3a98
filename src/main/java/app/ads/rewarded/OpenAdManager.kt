/*
 * Adds configuring a listener from a RewardedConfig to state observation and current-impression
 * access.
 */
package app.ads.rewarded

import ad.impression.CurrentImpressionProvider
import app.ads.rewarded.config.RewardedConfig

internal interface OpenAdManager : OpenAdStateSource, CurrentImpressionProvider {

    fun setListener(config: RewardedConfig)
}
