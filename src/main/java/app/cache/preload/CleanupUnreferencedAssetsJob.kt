package app.cache.preload

class CleanupUnreferencedAssetsJob(private val controller: AdCacheStore) {
    /**
     * Iterate through assets and remove unreferenced ones.
     */
    suspend fun execute() {
        // filter copies the matching assets into a new list first, so removing them doesn't change
        // the map while it is being iterated.
        controller.assetCache.values
            .filter { it.adsToPreloadIdSet.isEmpty() }
            .forEach { controller.removeAssetFromDiskAndCache(it) }
    }
}
