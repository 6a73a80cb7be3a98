/*
 * Downloads one asset's video unless it is already fully cached. The running job is registered
 * under the asset url, the fetch runs on the IO dispatcher, and the result is handed to
 * ProcessVideoDownloadResultCoroutine on the main dispatcher.
 */
package app.cache.preload

import com.hyprmx.android.sdk.api.data.AssetCacheEntity
import image.cache.AssetDownloadCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class StartVideoDownloadCoroutine(
    private val cacheController: AdCacheStore,
    private val entity: AssetCacheEntity
) {
    suspend operator fun invoke() {
        if (entity.cacheComplete) {
            return
        }

        // Kept under its url, so cancelDownloads(url) reaches this download.
        cacheController.downloadJobs[entity.assetUrl] = coroutineContext[Job]!!
        val assetDownloader = cacheController.cacheDownloader
        val result = withContext(Dispatchers.IO) {
            AssetDownloadCoroutine(assetDownloader, entity.assetUrl).run { invokeSuspend() }
        }

        // Updates to the entity and the store from the result step run on the main dispatcher, not
        // on IO.
        withContext(Dispatchers.Main) {
            ProcessVideoDownloadResultCoroutine(cacheController, result, entity).invoke()
        }
    }
}
