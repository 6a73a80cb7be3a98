/*
 * Keeps per-event counters and config strings in one SharedPreferences file. Event names serve
 * directly as keys for their counts. getEventIndex increments and stores a count, and aggregate
 * reads the counts and then deletes them. Config strings live in the same file under fixed keys.
 */
package storage

import app.analytics.aggregation.EventAggregator
import app.analytics.events.ConfigSettings
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.util.prefs

internal class SharedPreferencesEventStorage(context: Context) : EventAggregator, ConfigSettings {

    private val prefs: SharedPreferences = context.prefs("com.lorrafen.analytics.SETTINGS")

    /**
     * Each count reads as 0 when absent and is removed in one batch. A later getEventIndex
     * therefore restarts at 1. commit writes synchronously.
     */
    override fun aggregate(events: Set<String>): Map<String, Int> {
        val result = mutableMapOf<String, Int>()
        val editor = prefs.edit()
        events.forEach {
            result[it] = prefs.getInt(it, 0)
            editor.remove(it)
        }
        editor.commit()
        return result
    }

    /**
     * A missing value reads as an empty string.
     */
    override var cachedAppVersion: String
        get() = prefs.getString(KEY_APP_VERSION, "") ?: ""
        set(value) {
            // The core-ktx edit block applies asynchronously unless commit is requested.
            prefs.edit {
                putString(KEY_APP_VERSION, value)
            }
        }

    override var etag: String
        get() = prefs.getString(KEY_ETAG, "") ?: ""
        set(value) {
            prefs.edit {
                putString(KEY_ETAG, value)
            }
        }

    /**
     * Returns the stored count plus one and saves it: the first call for a name gives 1, the next
     * gives 2.
     */
    override fun getEventIndex(eventName: String): Int {
        val index = prefs.getInt(eventName, 0) + 1
        prefs.edit {
            putInt(eventName, index)
        }
        return index
    }

    override var configString: String
        get() = prefs.getString(KEY_CONFIG, "") ?: ""
        set(value) {
            prefs.edit {
                putString(KEY_CONFIG, value)
            }
        }

    /**
     * These keys share the file with the event-name counters.
     */
    private companion object {
        const val KEY_APP_VERSION = "event_info_app_version"
        const val KEY_CONFIG = "event_info_config"
        const val KEY_ETAG = "event_info_config_etag"
    }

}
