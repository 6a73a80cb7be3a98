/*
 * Saves a campaign's cache state as JSON in state.json inside the directory that
 * CampaignFileResolver gives for that campaign, and reads it back. Both saving and reading go
 * through isCacheStateValid. A state that fails the check is never written: the campaign directory
 * is handed to safeDeleteCompletable instead. A stored state that fails the check reads as null.
 * isCached only asks whether readCacheState yields a state.
 */
package app.cache

import android.content.Context
import app.lanvitec.cache2.CampaignFileResolver
import app.cache.dto.CampaignCacheStateDto
import app.cache.state.CampaignCacheState
import app.util.safeDeleteCompletable
import e.a.d.model.CampaignInfo
import e.a.d.module.LanviTecModule
import com.google.gson.Gson
import io.reactivex.Completable
import java.io.File

@Suppress("TooGenericExceptionCaught")
class FileCacheStateManager(
    private val context: Context,
    private val gson: Gson = Gson(),
    private val cacheFileProvider: CampaignFileResolver = CampaignFileResolver(),
    private val mapper: CacheStateMapper = CacheStateMapper()
) : CacheStateManager {

    override fun updateCacheState(
        campaign: CampaignInfo,
        campaignCacheState: CampaignCacheState
    ): Completable {
        LanviTecModule.d { "CacheStateManager#updateCacheState, data: $campaignCacheState" }
        // Validity is checked when this method is called, not on subscription, so every file
        // listed in the map must already be on disk by then; only the write waits for
        // subscription.
        return if (isCacheStateValid(campaignCacheState, campaign)) {
            Completable.fromAction {
                val dir = cacheFileProvider.getCampaignDir(context, campaign)
                File(dir, "state.json").writeText(
                    gson.toJson(
                        mapper.toDto(campaignCacheState),
                        CampaignCacheStateDto::class.java
                    )
                )
            }
        } else {
            cacheFileProvider.getCampaignDir(context, campaign).safeDeleteCompletable()
        }
    }

    override fun isCached(campaign: CampaignInfo): Boolean {
        return readCacheState(campaign) != null
    }

    /**
     * Returns null rather than throwing when the file is absent, unreadable, unparseable, missing
     * a required field or invalid.
     */
    fun readCacheState(campaign: CampaignInfo): CampaignCacheState? {
        val dir = cacheFileProvider.getCampaignDir(context, campaign)
        val file = File(dir, "state.json")
        if (!file.exists()) {
            LanviTecModule.d { "Can't get campaign cache state: file doesn't exist, campaign: $campaign" }
            return null
        }

        val fileText = runCatching { file.readText() }.getOrNull() ?: return null
        // Gson yields null for empty text, and the elvis turns that into null as well.
        val dto = runCatching { gson.fromJson(fileText, CampaignCacheStateDto::class.java) }.getOrNull()
            ?: return null
        // A DTO with a null field makes fromDto throw; runCatching turns that into null, which the
        // validity check then rejects.
        val cacheState = runCatching { mapper.fromDto(dto) }.getOrNull()
        return if (isCacheStateValid(cacheState, campaign)) cacheState else null
    }

    fun isCacheStateValid(cacheState: CampaignCacheState?, campaign: CampaignInfo): Boolean {
        // Checks run in order and the first failure decides; e.g. a state that has hasLoadErrors
        // true and also a different campaignId is rejected for its load errors.
        return when {
            cacheState == null -> {
                LanviTecModule.d {
                    "Cache state is not valid: cache state is missing/null, campaign: $campaign"
                }
                false
            }
            cacheState.hasLoadErrors -> {
                LanviTecModule.d {
                    "Cache state is not valid: hasLoadErrors is true, campaign: $campaign"
                }
                false
            }
            cacheState.campaignId != campaign.id -> {
                LanviTecModule.d {
                    "Cache state is not valid: requested campaign id doesn't match stored in cache state, campaign: $campaign"
                }
                false
            }
            cacheState.orientation == CampaignCacheState.Orientation.UNKNOWN -> {
                LanviTecModule.d {
                    "Cache state is not valid: orientation is unknown, campaign: $campaign"
                }
                false
            }
            cacheState.urlsToFileNamesMap.isEmpty() -> {
                LanviTecModule.d { "Cache state is not valid: 'urlsToFileNamesMap' is empty" }
                false
            }
            // Example: keys {"x"} with campaign name "y" fail here, even though the map is not
            // empty.
            cacheState.urlsToFileNamesMap.containsKey(campaign.name).not() -> {
                LanviTecModule.d { "Cache state is not valid: 'urlsToFileNamesMap' doesn't include campaign name" }
                false
            }
            else -> {
                // every cached file listed in the state must still exist on disk
                val cachedFiles = cacheState.urlsToFileNamesMap.keys
                val areAllFilesExist = cachedFiles.all {
                    // Each map key, not the file name stored under it, is passed to getCachedFile,
                    // and a null result counts as a missing file.
                    val file = cacheFileProvider.getCachedFile(context, cacheState, it)
                    file != null && file.exists()
                }

                return if (areAllFilesExist) {
                    LanviTecModule.d { "Cache state is valid, campaign: $campaign" }
                    true
                } else {
                    LanviTecModule.d { "Cache state is not valid: some cached files are missing" }
                    false
                }
            }
        }
    }
}
