/*
 * Chooses a config asset name from the app alias, adding "_tablet" on tablets. On construction, it
 * reports to Crashlytics when that asset is missing or the check throws.
 */
package app.config

import android.content.Context
import app.network.device.ApiUrls
import app.util.isNotNullOrEmpty
import app.util.isTablet
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.IOException

class ConfigModule(val context: Context) {

    val configName: String = if (context.isTablet()) {
        "${ApiUrls.getAppAlias(context)}_tablet"
    } else {
        ApiUrls.getAppAlias(context)
    }

    init {
        try {
            if (!isAssetPresent(configName)) {
                reportConfigError("Default config is missing")
            }
        } catch (e: Exception) {
            reportConfigError("Default config check error")
        }
    }

    @Throws(IOException::class)
    fun isAssetPresent(path: String): Boolean {
        val assetName = File(path)
        // For "alias_tablet" the parent is null, so the asset root "" is listed and searched for
        // "alias_tablet".
        val assets = context.assets.list(assetName.parent ?: "")
        var found: String? = null
        assets?.forEach {
            if (it == assetName.name) {
                found = it
                // return@forEach only skips to the next element. The loop keeps going, but found
                // stays set once matched.
                return@forEach
            }
        }
        // A null list result, or no match, leaves found null and counts as missing.
        return isNotNullOrEmpty(found)
    }

    fun reportConfigError(message: String) {
        FirebaseCrashlytics.getInstance().recordException(IllegalStateException("ConfigModule. $message"))
    }
}
