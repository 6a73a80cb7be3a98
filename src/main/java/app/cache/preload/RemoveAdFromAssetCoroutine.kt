/*
 * Removes one id from the asset found for it, and deletes that asset from disk and cache once no
 * ids remain. Returns null when no asset is found, and Unit otherwise.
 */
package app.cache.preload

import com.hyprmx.android.sdk.api.data.AssetCacheEntity

class RemoveAdFromAssetCoroutine(
    private val cacheController: AdCacheStore,
    private val assetUrl: String
) {
    suspend operator fun invoke(): Unit? {
        val assetCacheEntity = cacheController.findAssetForAd(assetUrl) ?: return null
        assetCacheEntity.adsToPreloadIdSet.remove(assetUrl)

        if (assetCacheEntity.adsToPreloadIdSet.isEmpty()) {
            // no more ads to preload, delete the asset
            cacheController.removeAssetFromDiskAndCache(assetCacheEntity)
        }
        return Unit
    }
}
