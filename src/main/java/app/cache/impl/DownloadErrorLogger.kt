/*
 * Error hook attached to a single file download; the error continues down the chain.
 */
package app.cache.impl

import io.reactivex.functions.Consumer

internal class DownloadErrorLogger(
    private val download: CacheDownloadTask
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
    }
}
