/*
 * Deletes one asset's entry from the disk LRU cache by its key. If the removal reports failure, it
 * logs the error and sends it as a cache-journal client error.
 */
package app.cache.preload

import com.hyprmx.android.sdk.utility.HyprMXLog
import app.omid.util.createLogBuilder
import image.cache.ClientErrorType

class RemoveAssetFromDiskJob(private val controller: AdCacheStore, private val assetKey: String) {
    /**
     * Remove an asset from the disk cache, reporting a client error if that fails.
     */
    suspend fun execute() {
        HyprMXLog.d(createLogBuilder("Removing asset from disk with key: ").append(assetKey).toString())
        // The cast requires the store's helper to be a DiskLruCacheHelperImpl, and any other type
        // throws ClassCastException here.
        val removedSuccessfully = (controller.diskLruCacheHelper as DiskLruCacheHelperImpl).removeFromDiskCache(assetKey)
        if (!removedSuccessfully) {
            val error = createLogBuilder("There was an error removing the asset with assetKey: ")
                .append(assetKey)
                .toString()
            HyprMXLog.e(error)
            controller.clientErrorController.sendClientError(
                ClientErrorType.HYPRErrorTypeCacheJournal,
                error,
                4
            )
        }
    }
}
