/*
 * Copies the spent time, session counter and group from the old analytics file into the settings,
 * using zero or empty defaults for missing keys.
 */
package app.settings.migration

import android.content.Context
import android.content.SharedPreferences
import app.settings.AppSettings

/**
 * Moves data from the old analytics preferences into the settings.
 */
internal class AnalyticsSettingsMigration(
    context: Context,
    private val settings: AppSettings
) : SettingsMigration(context) {

    override val prefsName: String = "com.lorrafen.ads.ANALYTICS_SETTINGS"

    override fun migrate(oldPrefs: SharedPreferences) {

        settings.count = oldPrefs.getLong("spent_time", 0L)
        val limit = oldPrefs.getInt("KEY_SESSION_TO_SEND", 0)
        // Stored through setSessionCounter and later read back as sessionLimit.
        settings.setSessionCounter(limit)
        settings.abTestGroup = oldPrefs.getString("KEY_CURRENT_GROUP", "") ?: ""
    }

}
