/*
 * Bundles the logging and hardware-UI settings that arrive together in each config update.
 */
package app.stability.config

import app.stability.crashlytics.config.CrashlyticsConfig
import app.stability.hwui.config.HwUiConfig

interface StabilityConfig {
    val crashlyticsConfig: CrashlyticsConfig
    val hwUiConfig: HwUiConfig
}
