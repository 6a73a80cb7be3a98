/*
 * Base for one-time moves out of an old preferences file; SharedPrefsSettings finds that file
 * through appContext and prefsName, then calls migrate.
 */
package app.settings.migration

import android.content.Context
import android.content.SharedPreferences

internal abstract class SettingsMigration(val appContext: Context) {

    abstract val prefsName: String

    abstract fun migrate(oldPrefs: SharedPreferences)

}
