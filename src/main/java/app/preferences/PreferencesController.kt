/*
 * Exposes the app's default SharedPreferences to JavaScript in the JS engine under the name
 * HYPRSharedDataController. Scripts read a value with getSharedValue, which wraps it in a JSON
 * object. They subscribe with monitorSharedValue, which maps a preference key to a JS listener
 * name. The controller registers itself as a preference change listener on the IO dispatcher. Each
 * change to a monitored key is passed back by evaluating listener.onValueChanged(json) in its
 * scope, and cleanup unregisters the change listener.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import android.webkit.JavascriptInterface
import app.omid.util.evaluateJs
import app.storage.core.JsEngine
import app.storage.core.JsEngineImpl
import com.hyprmx.android.sdk.assert_.ThreadAssert
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

class PreferencesController(
    appContext: Context,
    private val jsEngine: JsEngine,
    parentScope: CoroutineScope,
    private val threadAssert: ThreadAssert
) : StorageListener, SharedPreferences.OnSharedPreferenceChangeListener, CoroutineScope {
    private val scope = parentScope + CoroutineName("PreferencesController")

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * On API 24 and up it opens the default-named file directly with MODE_PRIVATE, while older
     * versions get the same default file through PreferenceManager.
     */
    internal val preferences: SharedPreferences by lazy {
        if (Build.VERSION.SDK_INT >= 24) {
            appContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(appContext), Context.MODE_PRIVATE)
        } else {
            PreferenceManager.getDefaultSharedPreferences(appContext)
        }
    }

    private val listeners = mutableMapOf<String, String>()

    init {
        (jsEngine as JsEngineImpl).addJavascriptInterface(this, "HYPRSharedDataController")
        launch(Dispatchers.IO) { preferences.registerOnSharedPreferenceChangeListener(this@PreferencesController) }
    }

    fun cleanup() {
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    @JavascriptInterface
    fun getSharedValue(key: String): String {
        threadAssert.runningOnBackgroundThread()
        // A missing key, or a type other than the five listed, gives null, and put with null
        // leaves the key out, so the result is {}.
        return JSONObject()
            .put(
                "value",
                when (preferences.all[key]) {
                    is Boolean -> preferences.getBoolean(key, false)
                    is String -> preferences.getString(key, "")
                    is Int -> preferences.getInt(key, 0)
                    is Float -> preferences.getFloat(key, 0f)
                    is Long -> preferences.getLong(key, 0)
                    else -> null
                }
            ).toString()
    }

    @JavascriptInterface
    fun monitorSharedValue(listener: String, key: String) {
        // Each key holds one listener, so monitoring the same key again replaces the earlier
        // listener name.
        listeners[key] = listener
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (sharedPreferences == null || key == null) {
            return
        }
        if (listeners.containsKey(key)) {
            val value = sharedPreferences.all[key]
            val json = JSONObject()
                .put("key", key)
                .put("value", value)
                .toString()
            launch {
                evaluateJs(
                    jsEngine,
                    "${listeners[key]}.onValueChanged(" + json + ");"
                )
            }
        }
    }
}
