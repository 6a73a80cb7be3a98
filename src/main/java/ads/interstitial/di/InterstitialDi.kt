package ads.interstitial.di

import app.ads.rewarded.tracking.deps.EventConfig

/**
 * What the interstitial ads' loggers and providers are built from: the clock, the shared event
 * properties and the analytics sink, the same three the rewarded loggers take, so any EventConfig
 * serves.
 */
internal typealias InterstitialDi = EventConfig
