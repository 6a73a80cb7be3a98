/*
 * Switch for copying analytics events into Crashlytics logs, off by default.
 */
package app.stability.crashlytics.config

interface CrashlyticsConfig {
    val isAnalyticsLogsEnabled: Boolean

    companion object {
        val DEFAULT: CrashlyticsConfig = CrashlyticsConfigImpl(
            isAnalyticsLogsEnabled = false
        )
    }
}
