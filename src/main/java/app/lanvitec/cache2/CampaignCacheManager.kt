/*
 * Queues campaigns to cache or evict and works them off on a background worker. Requests land in
 * PendingQueue under a class-level lock, and each request cancels the opposite pending request for
 * the same id. processQueue starts a worker on the io scheduler unless one is already running. The
 * worker drains the queue in batches and runs removal through ClearingCampaignCache and caching
 * through DefaultCampaignCache together. It waits for both, disposes them and drains again until a
 * batch comes back empty.
 */
package app.lanvitec.cache2

import android.content.Context
import app.cache.callback.CacheErrorHandler
import app.cache.impl.ClearingCampaignCache
import app.cache.impl.DefaultCampaignCache
import app.cache.FileCacheStateManager
import app.cache.state.CampaignCacheState
import app.lanvitec.cache.webview.WebViewPageLoader
import e.a.d.model.CampaignInfo
import app.fetch.AdRequestManager
import app.network.NetworkManager
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.Comparator
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal class CampaignCacheManager(
    requestManager: AdRequestManager,
    context: Context,
    cacheErrorHandler: CacheErrorHandler,
    connectionManager: NetworkManager,

) : CampaignCache {

    /**
     * True while a worker loop runs; processQueue checks it so a second loop is not started.
     */
    val running = AtomicBoolean(false)

    val cacheStates = FileCacheStateManager(context)
    val fileResolver = CampaignFileResolver()
    val pendingQueue = PendingQueue()
    val webCacher = DefaultCampaignCache(
        requestManager, context,
        fileResolver, cacheStates, cacheErrorHandler,
        connectionManager, WebViewPageLoader(context)
    )
    val fileCacher = ClearingCampaignCache(context, fileResolver)

    override fun cacheCampaigns(campaigns: List<CampaignInfo>) {
        if (campaigns.isEmpty()) {
            return
        }

        synchronized(PendingQueue::class.java) {
            // Keyed by id, so a campaign queued for removal and then for caching ends up only
            // cached, and a repeated request replaces the earlier entry.
            campaigns.forEach { pendingQueue.pendingRemoval.remove(it.id) }
            pendingQueue.pendingCache.putAll(campaigns.map { it.id to it })
        }

        processQueue()
    }

    override fun isCached(campaign: CampaignInfo): Boolean {
        // Any stored state counts as cached, whatever its content.
        return cacheStates.readCacheState(campaign) != null
    }

    override fun getCacheState(campaign: CampaignInfo): CampaignCacheState? {
        return cacheStates.readCacheState(campaign)
    }

    override fun evictCampaigns(campaigns: List<CampaignInfo>) {
        if (campaigns.isEmpty()) {
            return
        }

        synchronized(PendingQueue::class.java) {
            campaigns.forEach { pendingQueue.pendingCache.remove(it.id) }
            pendingQueue.pendingRemoval.putAll(campaigns.map { it.id to it })
        }

        processQueue()
    }

    fun processQueue() {
        if (running.get()) {
            return
        }

        running.set(true)

        // works off pending jobs until the queue is drained empty
        val cacher = Completable.create { emitter ->
            try {
                var pendingJob = pendingQueue.drain()
                // Loops while either list is non-empty; requests added during a batch are picked
                // up by the next drain.
                while (!(pendingJob.campaignsToCache.isEmpty() && pendingJob.campaignsToRemove.isEmpty())) {

                    webCacher.refreshOrientation()
                    fileCacher.refreshOrientation()

                    Completable.merge(
                        listOf(
                            fileCacher.prepareCampaigns(pendingJob.campaignsToRemove),
                            webCacher.prepareCampaigns(pendingJob.campaignsToCache)
                        )
                    ).blockingAwait()

                    // Both cachers are disposed after every batch and refreshed again before the
                    // next one.
                    webCacher.dispose()
                    fileCacher.dispose()

                    pendingJob = pendingQueue.drain()
                }
            } catch (e: Exception) {
                // a failed run is dropped; the queue is released below
            } finally {
                // Reset in finally so that a failed run still lets later requests start a new
                // worker.
                running.set(false)
                emitter.onComplete()
            }
        }

        val workScheduler = Schedulers.io()
        cacher.subscribeOn(workScheduler).subscribe()
    }

    data class CacheJob(
        val campaignsToCache: List<CampaignInfo>,
        val campaignsToRemove: List<CampaignInfo>
    )

    class PendingQueue {
        val pendingCache = LinkedHashMap<String, CampaignInfo>()
        val pendingRemoval = LinkedHashMap<String, CampaignInfo>()

        // rewarded campaigns first
        val ordering = Comparator<CampaignInfo> { c1, c2 ->
            if (c1.isRewarded == c2.isRewarded) 0 else if (c1.isRewarded) -1 else 1
        }

        fun drain(): CacheJob {
            synchronized(PendingQueue::class.java) {
                // The cache list is sorted rewarded-first with a stable sort, e.g. pending [A,
                // B(rewarded), C] gives [B, A, C]; the removal list keeps insertion order. Both
                // maps are cleared inside the same lock, so each request is handed out exactly
                // once.
                return CacheJob(pendingCache.values.toList().sortedWith(ordering), pendingRemoval.values.toList()).apply {
                    pendingCache.clear()
                    pendingRemoval.clear()
                }
            }
        }
    }

}
