/*
 * A downloading cache. For each campaign not yet cached, it clears the campaign's directory,
 * gathers its resource URLs, downloads them, and saves a cache state. Its fields are the shared
 * dependencies that the helper classes reach through CampaignCacheCallable.outer. All work is
 * deferred until subscription, and nothing is fetched while there is no connection.
 */
package app.cache.impl

import android.content.Context
import android.graphics.Point
import app.lanvitec.cache2.CampaignFileResolver
import app.cache.callback.CacheErrorHandler
import app.cache.CacheStateManager
import app.cache.state.CampaignCacheState.Orientation
import app.lanvitec.cache.webview.PageLoader
import app.fetch.AdRequestManager
import app.util.resolutionReal
import e.a.d.model.CampaignInfo
import app.network.NetworkManager
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Calendar
import java.util.concurrent.Callable

internal class DefaultCampaignCache(
    val requestManager: AdRequestManager,
    val context: Context,
    val cacheFileProvider: CampaignFileResolver,
    val campaignCacheStateManager: CacheStateManager,
    val cacheErrorHandler: CacheErrorHandler,
    val connectionManager: NetworkManager,
    val campaignCacheUrlsCollector: PageLoader,
    val calendar: Calendar = Calendar.getInstance()
) : CampaignCache {

    /**
     * Falls back to 0x0 when the real resolution is not available, which refreshOrientation then
     * treats as portrait.
     */
    val screenSize = context.resolutionReal() ?: Point(0, 0)

    /**
     * Stays UNKNOWN until refreshOrientation is first called; each new cache state records the
     * value current at that moment.
     */
    var orientation: Orientation = Orientation.UNKNOWN

    override fun refreshOrientation() {
        campaignCacheUrlsCollector.setResolution(screenSize)

        // Width must be strictly greater than height for landscape: 1920x1080 gives landscape,
        // while 1080x1920 and square sizes give portrait.
        orientation = when (screenSize.x > screenSize.y) {
            true -> Orientation.LANDSCAPE
            else -> Orientation.PORTRAIT
        }
    }

    /**
     * Deferring repeats the connection check and the cached-filter at every subscription.
     */
    override fun prepareCampaigns(campaigns: List<CampaignInfo>): Completable =
        Completable.defer(CampaignCacheCallable(this, campaigns))

    override fun dispose() {
        campaignCacheUrlsCollector.dispose()
    }
}

/**
 * Builds one caching run over the given campaigns and gives the helper classes access to the
 * owning cache.
 */
internal class CampaignCacheCallable(
    val outer: DefaultCampaignCache,
    val campaigns: List<CampaignInfo>
) : Callable<Completable> {

    /**
     * Directories are cleared through flatMapSingle, possibly concurrently and out of order, and
     * then campaigns are cached one at a time. Errors are swallowed, so the result always
     * completes.
     */
    override fun call(): Completable = when (outer.connectionManager.isConnected) {
        true -> Observable.fromIterable(campaigns)
            .filter(NotCachedFilter(this))
            .flatMapSingle(CacheStateMapper(this))
            .concatMapCompletable(CampaignCacheFlow(this), 2)
            .doOnComplete(CacheFlowCompleteLogger(this))
            .doOnError(IgnoreErrorConsumer)
            .onErrorComplete()
        else -> Completable.complete().doOnComplete(CompletionNoOpAction)
    }
}
