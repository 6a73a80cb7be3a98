/*
 * Downloads one URL into one cache file and skips the network when that file already exists.
 * ResponseWriter writes the fetched response, and the hook objects receive this task.
 */
package app.cache.impl

import io.reactivex.Completable
import java.io.File
import java.util.concurrent.Callable

internal class CacheDownloadTask(
    private val cacheManager: DefaultCampaignCache,
    val cacheFile: File,
    val url: String
) : Callable<Completable> {

    /**
     * Completable.defer calls call() at subscription, so the file check happens then and not when
     * the task is built.
     */
    override fun call(): Completable = if (!cacheFile.exists()) {
        cacheManager.requestManager.fetch(url)
            .flatMapCompletable(ResponseWriter(this))
            .doOnSubscribe(DownloadStartLogger(this))
            .doOnComplete(DownloadCompleteLogger(this))
            .doOnError(DownloadErrorLogger(this))
    } else {
        Completable.fromAction(CompletionLogAction)
    }
}
