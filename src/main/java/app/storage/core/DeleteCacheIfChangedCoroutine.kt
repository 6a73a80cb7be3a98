/*
 * Clears the ad cache whenever the distributor or user id differs from the pair saved in private
 * preferences, then saves the new pair so a later call with the same ids does nothing.
 */
package app.storage.core

import android.content.Context.MODE_PRIVATE
import app.cache.preload.AdCacheStore
import com.hyprmx.android.sdk.utility.HyprMXLog

suspend fun SdkController.deleteCacheIfChangedCoroutine(distributorId: String, userId: String) {

        val sharedPreferences = applicationModule.applicationContext.getSharedPreferences(
            "hyprmx_prefs_internal",
            MODE_PRIVATE,
        )
        val storedDistributorId = sharedPreferences.getString("distributor_id", null)
        val storedUserId = sharedPreferences.getString("user_id", null)
        // On a first run both stored values are null, so any pair of non-null ids causes a clear.
        if (distributorId != storedDistributorId || userId != storedUserId) {
            HyprMXLog.d("Clearing cache because distributor id or user id was changed.")
            (applicationModule.cacheController as AdCacheStore).clearCache()
            sharedPreferences.edit()
                .putString("distributor_id", distributorId)
                .putString("user_id", userId)
                .apply()
        }
}
