package app.cache.preload

import android.content.Context
import app.omid.util.clearAdCache
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.api.data.AdCacheEntity
import com.hyprmx.android.sdk.api.data.AssetCacheEntity
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.utility.HyprMXLog
import image.cache.AssetDownloader
import image.cache.CacheConstants
import image.cache.CacheJournalStore
import image.cache.ClientErrorType
import image.cache.deleteCacheJournal
import image.cache.writeCacheJournalToStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext

/**
 * Keeps two in-memory maps, ad entries by ad id and asset entries by a key derived from the asset
 * URL, and mirrors each map to its own JSON journal through the two CacheJournalStore instances.
 * Every mutating method rewrites the whole matching journal after changing its map. initialize
 * fills both maps from disk.
 */
class AdCacheStore(internal val clientErrorController: ClientErrorControllerIf,
                    internal val appContext: Context,
                    private val networkController: NetworkController,
                    internal val diskLruCacheHelper: CacheStateHolder = DiskLruCacheHelperImpl(appContext),
                    internal val adCacheSerializer: CacheJournalStore = CacheJournalStore("hyprmx_cache_journal_internal_vast",
                        clientErrorController),
                    internal val assetCacheSerializer: CacheJournalStore = CacheJournalStore("hyprmx_cache_journal_internal_asset",
                        clientErrorController),
                    private val scope: CoroutineScope,
                    private val threadAssert: ThreadAssert,
                    val supervisorJob: Job = SupervisorJob()): MediaAssetSource, CoroutineScope {

    /**
     * Exposes the IO scope built below, so withContext(coroutineContext) in the methods runs their
     * work on Dispatchers.IO as children of supervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Adding supervisorJob to the caller's context lets cancelDownloads(null) cancel this store's
     * children without cancelling the caller's scope, and under a SupervisorJob a failing child
     * does not cancel its siblings.
     */
    internal val coroutineScope = CoroutineScope(scope.coroutineContext + supervisorJob + Dispatchers.IO)
    internal val mutex = Mutex()
    internal val cacheDownloader = AssetDownloader(appContext, clientErrorController, networkController, diskLruCacheHelper, scope)
    /**
     * Concurrent maps, because entries are changed from main-thread calls such as cacheAd while
     * the journal writes iterate them on the IO dispatcher.
     */
    internal val downloadJobs : ConcurrentMap<String, Job> = ConcurrentHashMap()
    internal val adCache : ConcurrentMap<String, AdCacheEntity> = ConcurrentHashMap()
    internal val assetCache: ConcurrentMap<String, AssetCacheEntity> = ConcurrentHashMap()

    suspend fun writeAdsToDisk() = withContext(coroutineContext) {
        val jsonObject = JSONObject()
        // Each ad entry is stored as its JSON string under its ad id, so the ad journal is a flat
        // object of strings.
        adCache.forEach {
            jsonObject.put(it.key, it.value.toJSONString())
        }

        // Asserts through threadAssert that the file write below runs off the main thread.
        threadAssert.runningOnBackgroundThread()
        val success = adCacheSerializer.writeCacheJournalToStorage(appContext, jsonObject.toString())
        if (success) {
            HyprMXLog.d("Cache Journal saved to file")
        } else {
            HyprMXLog.e("There was an error saving the Ad cache journal")
            // A failed write is not retried; it is logged and reported as a cache-journal client
            // error, and the in-memory map keeps its changes.
            clientErrorController.sendClientError(ClientErrorType.HYPRErrorTypeCacheJournal, "There was an error saving the Ad cache journal", 4)
        }
    }

    /**
     * Looks the asset up by CacheConstants.toKey of the URL; for an unknown URL it returns a fresh
     * AssetCacheEntity that is not put into assetCache, so changes to it are kept only if it is
     * later passed to commitAsset.
     */
    operator fun get(assetUrl: String) = assetCache[CacheConstants.toKey(assetUrl)] ?: AssetCacheEntity(assetUrl)

    /**
     * Writes the asset cache to disk
     *
     */
    suspend fun writeAssetsToDisk() = withContext(coroutineContext){
        val jsonObject = JSONObject()
        assetCache.forEach {
            val cachedAsset = it.value
            // Each asset becomes a nested object under its cache key, holding its length, failure
            // count, last cache date, completion flag, URL and the ids of the ads that preload it.
            val assetJsonObject = JSONObject().apply {
                put("Length", cachedAsset.length)
                put("media_download_failures", cachedAsset.assetCachingFailures)
                put("LastCacheDate", cachedAsset.lastCacheDate)
                put("CacheComplete", cachedAsset.cacheComplete)
                put("mediaAssetURL", cachedAsset.assetUrl)
                put("PreloadedOffers", JSONObject.wrap(cachedAsset.adsToPreloadIdSet))
            }
            jsonObject.put(it.key, assetJsonObject)
        }

        // Pretty-printed with an indent of 2 so the same string is both logged readably and
        // written to the journal.
        val jsonString = jsonObject.toString(2)
        HyprMXLog.d(
            """writing the following to asset cache
        |$jsonString
      """.trimMargin()
        )

        val success = assetCacheSerializer.writeCacheJournalToStorage(appContext, jsonString)
        if (success) {
            HyprMXLog.d("Cache Journal saved to file")
        } else {
            HyprMXLog.e("There was an error saving the Asset cache journal")
            clientErrorController.sendClientError(ClientErrorType.HYPRErrorTypeCacheJournal, "There was an error saving the Asset cache journal", 4)
        }
    }

    suspend fun removeAssetFromDiskAndCache(asset: AssetCacheEntity) = withContext(coroutineContext) {

        // The file is removed first, then the map entry, and only then is the journal rewritten,
        // so the new journal no longer lists the asset.
        removeAssetFromDisk(asset.assetUrl)
        assetCache.remove(CacheConstants.toKey(asset.assetUrl))
        writeAssetsToDisk()

    }

    suspend fun commitAsset(assetUrl: String, assetCacheEntity: AssetCacheEntity) = withContext(Dispatchers.IO) {
        // Stored under the derived key rather than the raw URL, so get and setAssetIncomplete find
        // it again from the same URL.
        assetCache[CacheConstants.toKey(assetUrl)] = assetCacheEntity
        writeAssetsToDisk()
    }

    /**
     * this function clears the cache and deletes all cache files
     */
    suspend fun clearCache(): Boolean = withContext(Dispatchers.IO) {
        HyprMXLog.d("clearCache")
        clearAdCache(this@AdCacheStore)
        // Both maps are emptied and empty journals written before the cache files and journal
        // files are deleted.
        adCache.clear()
        assetCache.clear()
        writeAdsToDisk()
        writeAssetsToDisk()
        // The method's result is this value alone; failures to delete the journal files below are
        // only logged.
        val cleared = (diskLruCacheHelper as DiskLruCacheHelperImpl).clearAllCache()

        if (!adCacheSerializer.deleteCacheJournal(appContext)) {
            HyprMXLog.e("Error deleting file in internal storage")
        }

        if (!assetCacheSerializer.deleteCacheJournal(appContext)) {
            HyprMXLog.e("Error deleting file in internal storage")
        }

        return@withContext cleared
    }

    suspend fun removeAssetFromDisk(assetUrl: String) = withContext(coroutineContext) {
        // The removal itself is done by RemoveAssetFromDiskJob, given the derived key rather than
        // the URL.
        RemoveAssetFromDiskJob(this@AdCacheStore, CacheConstants.toKey(assetUrl)).execute()
    }

    /**
     * Sets cache data to memory and initializes DiskLruCache
     */
    suspend fun initialize() {
        (diskLruCacheHelper as DiskLruCacheHelperImpl).initialize()

        // Both journals are loaded before the main-thread assertion, and the maps are filled only
        // after both loads finish.
        val fromDisk = LoadAdCacheMapCoroutine(this)()
        val assetCache = LoadAssetCacheMapCoroutine(this)()
        threadAssert.runningOnMainThread()
        HyprMXLog.d("setCacheStateToMemory")
        // clear followed by putAll replaces the maps rather than merging, so entries added before
        // initialize are dropped.
        this.adCache.clear()
        this.adCache.putAll(fromDisk)
        this.assetCache.clear()
        this.assetCache.putAll(assetCache)
        // Runs CleanupUnreferencedAssetsJob only once both maps hold the loaded entries.
        CleanupUnreferencedAssetsJob(this).execute()
    }

    /** The media asset's cache entry (a new one, not stored, for an unknown URL). */
    fun loadMediaAsset(mediaAssetURL: String): AssetCacheEntity = get(mediaAssetURL)

    /** Removes the media asset from disk and from the cache, so that its ad's next preload downloads it again. */
    suspend fun clearMediaAsset(mediaAssetURL: String) = removeAssetFromDiskAndCache(loadMediaAsset(mediaAssetURL))

    suspend fun setAssetIncomplete(assetUrl: String) {
        // Only an asset already in the map is marked; for an unknown URL nothing changes and the
        // journal is not rewritten.
        assetCache[CacheConstants.toKey(assetUrl)]?.let {
            it.cacheComplete = false
            writeAssetsToDisk()
        }
    }

    override fun close() = diskLruCacheHelper.close()

    /**
     * A failed download is not retried here: the asset stays incomplete, so the next preload of
     * its ad downloads it again.
     */
    fun retryLater() {
        HyprMXLog.d("Asset download left for a later preload")
    }

    /**
     * Returns the first asset whose preload id set holds adId; when several match, which one is
     * returned depends on the map's iteration order.
     */
    fun findAssetForAd(adId: String): AssetCacheEntity? =
        assetCache.values.firstOrNull { it.adsToPreloadIdSet.contains(adId) }

    suspend fun cancelDownloads(url: String?) {
        // A null url logs and cancels every child of supervisorJob; a non-null url cancels only
        // the job stored under that exact url in downloadJobs, and does nothing when none is
        // stored.
        if (url == null) {
            HyprMXLog.d("cancelDownloads()")
            HyprMXLog.d("Jobs being cancelled:")
            supervisorJob.children.forEach { HyprMXLog.d(it.toString()) }
            supervisorJob.cancelChildren()
        } else {
            downloadJobs[url]?.cancel()
        }
    }

    /**
     * Asserts the main thread, then replaces any entry already held for adId and rewrites the
     * whole ad journal.
     */
    suspend fun cacheAd(adId: String, value: AdCacheEntity) = threadAssert.runningOnMainThread().also {
        adCache[adId] = value
        writeAdsToDisk()
    }

    fun getAdCache(): Map<String, AdCacheEntity> {
        threadAssert.runningOnMainThread()
        // A read-only view, not a copy: later changes to adCache show through it.
        return Collections.unmodifiableMap(adCache)
    }
    /**
     * As with assets in get, an unknown id gets a new AdCacheEntity that is not stored in adCache.
     */
    fun getAdCacheEntity(adId: String) = adCache[adId] ?: AdCacheEntity(adId, this)
}
