/*
 * Supplies EventConfig from constructor arguments and also carries an AdStatsStore;
 * RewardedAdAnalytics accepts only this exact class.
 */
package app.ads.rewarded.tracking.deps

import app.settings.AdStatsStore
import analytics.core.EventListener
import event.providers.EventPropertyProvider
import app.util.lazy.TimeProvider

class RewardedDependenciesImpl constructor(
        val settings: AdStatsStore,
        override val calendar: TimeProvider,
        override val analytics: EventListener,
        override val commonInfo: EventPropertyProvider,
) : EventConfig
