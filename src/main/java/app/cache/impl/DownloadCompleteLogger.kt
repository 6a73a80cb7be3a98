/*
 * Completion hook attached to a single file download.
 */
package app.cache.impl

import io.reactivex.functions.Action

internal class DownloadCompleteLogger(
    private val download: CacheDownloadTask
) : Action {

    override fun run() {
    }
}
