/*
 * Turns a fetched response into a file write. A successful response streams its body into the
 * task's cache file; any other fails with CacheException.
 */
package app.cache.impl

import app.cache.callback.CacheException
import app.pagecache.FileWriter
import io.reactivex.Completable
import io.reactivex.functions.Function
import okhttp3.Response

internal class ResponseWriter(
    private val task: CacheDownloadTask
) : Function<Response, Completable> {

    override fun apply(webResponse: Response): Completable = if (webResponse.isSuccessful) {
        Completable.create(FileWriter(task.cacheFile, webResponse.body()))
            .doOnComplete(ResponseCloser(webResponse))
    } else {
        // For example, a 404 response fails with error code 404, which the flow's failure handler
        // then counts.
        Completable.error(CacheException(webResponse.code()))
    }
}
