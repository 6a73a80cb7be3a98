package app.settings

import ad.impression.abtest.WaterfallSettings
import ads.events.EventListener
import ads.revenue.RevenueSettings
import ads.settings.AdsSettings
import app.ad.timer.SessionTimerSettings

/**
 * Provides access to app settings.
 */
interface AppSettings : AdStatsStore, WaterfallSettings, SessionTimerSettings, RevenueSettings, EventListener, AdsSettings
