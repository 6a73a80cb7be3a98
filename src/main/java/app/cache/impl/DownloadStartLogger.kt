/*
 * Subscription hook that is called when a single file download starts.
 */
package app.cache.impl

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class DownloadStartLogger(
    private val download: CacheDownloadTask
) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
    }
}
