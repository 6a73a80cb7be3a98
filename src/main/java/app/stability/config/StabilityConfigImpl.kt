/*
 * Immutable value holder for StabilityConfig, with data-class equality over both nested configs.
 */
package app.stability.config

import app.stability.crashlytics.config.CrashlyticsConfig
import app.stability.hwui.config.HwUiConfig

internal data class StabilityConfigImpl(
    override val crashlyticsConfig: CrashlyticsConfig,
    override val hwUiConfig: HwUiConfig
) : StabilityConfig
