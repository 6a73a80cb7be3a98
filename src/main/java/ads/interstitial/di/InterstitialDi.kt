package ads.interstitial.di

import app.ads.rewarded.tracking.deps.EventConfig

/**
 * What an interstitial's providers log with: the clock, the shared event properties and the
 * analytics of the rewarded ad's EventConfig, under the interstitial's name.
 */
internal typealias InterstitialDi = EventConfig
