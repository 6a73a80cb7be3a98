/*
 * Deletes the stored core JS file when the saved build version differs from 235, then saves 235,
 * letting reads fall back to the bundled asset.
 */
package app.storage.core

import android.content.Context.MODE_PRIVATE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SharedJsVersionCheck(private val storage: StorageHelper) {

    internal suspend fun deleteSharedJsIfSdkVersionUpdated() {
        val sharedPrefs = storage.context.getSharedPreferences("hyprmx_prefs_internal", MODE_PRIVATE)
        // A missing key reads as 0, which always differs from 235.
        val savedBuildVersion = sharedPrefs.getInt("sdk_build_version", 0)
        if (savedBuildVersion != 235) {
            withContext(Dispatchers.IO) { CoreJsDeleter(storage).deleteCoreJsFile() }

            sharedPrefs.edit().putInt("sdk_build_version", 235).apply()
        }
    }
}
