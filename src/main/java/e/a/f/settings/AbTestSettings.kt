/*
 * Persists A/B group maps as JSON strings in shared preferences under two keys, all groups and
 * current groups. Writes go through saveGroups, which serializes with the helper's Gson instance;
 * reads either parse once through loadGroups or stream through RxSharedPreferences, parsing the
 * stored string again each time it changes. A missing value reads as "{}" and so as an empty map.
 */
package e.a.f.settings

import android.content.Context
import androidx.core.content.edit
import com.f2prateek.rx.preferences2.RxSharedPreferences
import e.a.f.json.GsonHelper
import app.util.prefs
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

internal class AbTestSettings(
    context: Context,
    val gsonHelper: GsonHelper = GsonHelper()
) {

    val prefs = context.prefs("com.lorrafen.ads.SETTINGS")
    private val rxPrefs = RxSharedPreferences.create(prefs)

    /**
     * Emits the stored value on subscription and again after every change to the key, with parsing
     * on the io scheduler.
     */
    fun observeAllGroups(): Observable<Map<String, String>> {
        return rxPrefs.getString(
            GROUPS_ALL,
            "{}"
        )
            .asObservable()
            .subscribeOn(Schedulers.io())
            .map { gsonHelper.jsonToMap(it) }
    }

    /**
     * The same for the current groups.
     */
    fun observeCurrentGroups(): Observable<Map<String, String>> {
        return rxPrefs.getString(
            GROUPS_CURRENT,
            "{}"
        )
            .asObservable()
            .subscribeOn(Schedulers.io())
            .map { gsonHelper.jsonToMap(it) }
    }

    fun loadGroups(
        key: String
    ): Map<String, String> {
        // The elvis fallback turns a null result into "{}", so parsing always receives JSON text.
        val json = prefs.getString(key, "{}") ?: "{}"
        return gsonHelper.jsonToMap(json)
    }

    fun saveGroups(
        key: String,
        abGroups: Map<String, String>,
        removeIfEmpty: Boolean = false,
    ) {
        // The key is removed only when asked; otherwise an empty map is written as "{}", which
        // still reads back as empty.
        if (abGroups.isEmpty() && removeIfEmpty) {
            prefs.edit {
                remove(key)
            }
        } else {
            val json = gsonHelper.gson.toJson(abGroups)
            prefs.edit {
                putString(key, json)
            }
        }
    }

    /**
     * Current groups are saved without removeIfEmpty, so an empty map stays stored as "{}".
     */
    fun saveCurrentGroups(abGroups: Map<String, String>) {
        saveGroups(
            key = GROUPS_CURRENT,
            abGroups = abGroups,
        )
    }

    internal companion object {
        const val GROUPS_ALL = "all_ab_groups"
        const val GROUPS_CURRENT = "current_ab_groups"
    }
}
