/*
 * Plain value holder behind CrashlyticsConfig and its DEFAULT instance.
 */
package app.stability.crashlytics.config

internal data class CrashlyticsConfigImpl(
    override val isAnalyticsLogsEnabled: Boolean
) : CrashlyticsConfig
