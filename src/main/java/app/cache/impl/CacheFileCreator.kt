/*
 * Maps each resource URL of a campaign to a new, randomly named file in that campaign's cache
 * directory and returns a deferred download for it. Each URL-to-file-name pair goes into the map
 * it shares with CacheMapUpdater, which later copies it into the cache state.
 */
package app.cache.impl

import e.a.d.model.CampaignInfo
import io.reactivex.Completable
import io.reactivex.functions.Function
import java.io.File
import java.util.UUID

internal class CacheFileCreator(
    private val flow: CampaignCacheFlow,
    private val campaign: CampaignInfo,
    private val fileNames: MutableMap<String, String>
) : Function<String, Completable> {

    override fun apply(innerUrl: String): Completable {
        val cacheFile =
            File(
                flow.callable.outer.cacheFileProvider.getCampaignDir(
                    flow.callable.outer.context,
                    campaign
                ),
                UUID.randomUUID().toString()
            )

        // The entry is added before the download runs, so a download that fails still leaves its
        // name in the map; a repeated URL keeps only its latest file name.
        fileNames[innerUrl] = cacheFile.name

        return Completable.defer(
            CacheDownloadTask(
                cacheManager = flow.callable.outer,
                cacheFile = cacheFile,
                url = innerUrl
            )
        )
    }
}
