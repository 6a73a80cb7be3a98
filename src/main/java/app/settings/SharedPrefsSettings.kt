/*
 * Keeps all app settings in one SharedPreferences file, with RxSharedPreferences wrapping the same
 * file for values that need a Preference or an Observable. Plain values are written with
 * asynchronous apply edits, while the read-once flag and the crash data use synchronous commits
 * and are removed as soon as they are read. Crash data is stored as JSON through a lazily built
 * Gson that maps SafetyInfo with a custom adapter. Construction ends by moving data from two older
 * preference files into this one, each only while its file still exists.
 */
package app.settings

import android.content.Context
import androidx.core.content.edit
import app.safety.info.SafetyInfo
import app.safety.info.SafetyInfoImpl
import app.settings.migration.AnalyticsSettingsMigration
import app.settings.migration.EventsSettingsMigration
import app.util.prefs
import com.lorrafen.ads.safety.model.SafetyInfoAdapterV1
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.GsonBuilder
import ads.core.EasyAdsModule
import io.reactivex.Observable
import java.io.File

/**
 * Stores the app settings in Shared Preferences.
 */
internal class SharedPrefsSettings(context: Context) : AppSettings {

    private companion object {
        private const val PREFS_NAME = "com.lorrafen.ads.SETTINGS"
    }

    private val prefs = context.prefs(PREFS_NAME)
    /**
     * Wraps the same SharedPreferences instance, so edits made through prefs are seen by the
     * Preference objects and observables built from rxPrefs.
     */
    private val rxPrefs = RxSharedPreferences.create(prefs)

    private val safetyAdapter = SafetyInfoAdapterV1()
    /**
     * Built on first use, when crash data is first read or written; one adapter serves both the
     * interface and its implementation type.
     */
    private val gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(SafetyInfo::class.java, safetyAdapter)
            .registerTypeAdapter(SafetyInfoImpl::class.java, safetyAdapter)
            .create()
    }

    /**
     * Each counter reads 0 until first written, and a setter stores exactly the value passed, so
     * callers increment by reading and then writing.
     */
    override var interstitialImpressions: Int
        get() = prefs.getInt("interstitial_impressions", 0)
        set(value) {
            prefs.edit { putInt("interstitial_impressions", value) }
        }

    override var interstitialClicks: Int
        get() = prefs.getInt("interstitial_clicks", 0)
        set(value) {
            prefs.edit { putInt("interstitial_clicks", value) }
        }

    override var bannerImpressions: Int
        get() = prefs.getInt("banner_impressions", 0)
        set(value) {
            prefs.edit { putInt("banner_impressions", value) }
        }

    override var bannerClicks: Int
        get() = prefs.getInt("banner_clicks", 0)
        set(value) {
            prefs.edit { putInt("banner_clicks", value) }
        }

    /**
     * Returns a new Preference wrapper on each access, backed by the same key; the value is stored
     * as text through DoubleConverter, with a default of 0.0.
     */
    override val revenuePref: Preference<Double>
        get() = rxPrefs.getObject("p84bSwyXg8BsjqMX", 0.0, DoubleConverter())


    override val sentTimePref: Preference<Long>
        get() = rxPrefs.getLong("CmNu3h55SqVQz8JX", 0L)

    override var abTestGroup: String
        get() = prefs.getString("KEY_CURRENT_GROUP", "") ?: ""
        set(value) {
            prefs.edit { putString("KEY_CURRENT_GROUP", value) }
        }

    /**
     * Writes to last_anr_timestamp, whereas setDelay below writes to last_crash_timestamp.
     */
    override fun setTimeout(timestamp: Long) {
        prefs.edit { putLong("last_anr_timestamp", timestamp) }
    }

    override fun setDelay(timestamp: Long) {
        prefs.edit { putLong("last_crash_timestamp", timestamp) }
    }

    /**
     * count is stored under spent_time, the key that observeTicks watches, so each change of count
     * reaches its subscribers.
     */
    override var count: Long
        get() = prefs.getLong("spent_time", 0L)
        set(value) = prefs.edit { putLong("spent_time", value) }

    override var baseTime: Long
        get() = prefs.getLong("new_install_time", 0L)
        set(value) = prefs.edit { putLong("new_install_time", value) }

    override fun setSessionCounter(sessionCounter: Int) {
        prefs.edit { putInt("KEY_SESSION_TO_SEND", sessionCounter) }
    }

    /**
     * Reads the key written by setSessionCounter, giving the last stored counter, or 0 if none has
     * been stored.
     */
    override val sessionLimit: Int
        get() = prefs.getInt("KEY_SESSION_TO_SEND", 0)

    /**
     * Unset reads as 0; the observable emits the current value on subscription and then each later
     * change.
     */
    override fun observeTicks(): Observable<Long> {
        return rxPrefs.getLong("spent_time")
            .asObservable()
    }

    /**
     * Event names share a key space with the other settings; isEnabled returns false for any name
     * that was never marked.
     */
    override fun sendEvent(eventName: String) {
        prefs.edit { putBoolean(eventName, true) }
    }

    override fun isEnabled(eventName: String): Boolean {
        return prefs.getBoolean(eventName, false)
    }

    /**
     * Read-once flag: the getter returns the stored value and removes it, so a second read gives
     * false until the setter runs again.
     */
    override var isActive: Boolean
        get() {
            val isActive = prefs.getBoolean("session_interrupted", false)
            // commit writes synchronously, so the removal is stored before the value is returned.
            prefs.edit(commit = true) {
                remove("session_interrupted")
            }
            return isActive
        }
        set(value) {
            prefs.edit(commit = true) {
                putBoolean("session_interrupted", value)
            }
        }


    /**
     * Also read-once: the stored JSON is parsed and then removed; with nothing stored, the string
     * is null and Gson returns null.
     */
    override var config: SafetyInfo?
        get() {
            val crashDataString = prefs.getString("crash_data", null)
            val crashData = gson.fromJson(crashDataString, SafetyInfo::class.java)

            prefs.edit(commit = true) {
                remove("crash_data")
            }
            return crashData
        }
        set(value) {
            prefs.edit(commit = true) {
                // A null value is written as the JSON text null, which later reads back as null.
                val crashDataString = gson.toJson(value)
                putString("crash_data", crashDataString)
            }
        }

    /**
     * Runs after prefs and rxPrefs are set up, because each migration writes back through this
     * object.
     */
    init {
        /**
         * Move data from old preferences
         */
        val oldPrefs = listOf(
            EventsSettingsMigration(context, this),
            AnalyticsSettingsMigration(context, this)
        )
        // A migration runs only if the old prefs file exists. The file is deleted afterwards, so
        // each migration runs at most once. The file is looked up in the app's own data folder.
        oldPrefs.forEach { migration ->
            val path = "${migration.appContext.applicationInfo.dataDir}/shared_prefs/${migration.prefsName}.xml"
            val oldPrefsFile = File(path)

            if (oldPrefsFile.exists()) {
                EasyAdsModule.d { "Migrated data from ${migration.prefsName}" }
                migration.migrate(migration.appContext.getSharedPreferences(migration.prefsName, Context.MODE_PRIVATE))
                // Deleted only after migrate returns, so a migration that throws leaves its file
                // in place for the next start.
                oldPrefsFile.delete()
            } else {
                EasyAdsModule.d { "Migration not needed from ${migration.prefsName}" }
            }
        }
    }

    private class DoubleConverter : Preference.Converter<Double> {
        override fun serialize(value: Double): String = value.toString()
        override fun deserialize(serialized: String): Double = serialized.toDouble()
    }

}
