/*
 * Maps campaigns and their cached URLs to files under a per-campaign directory in the app cache
 * dir.
 */
package app.lanvitec.cache2

import android.content.Context
import app.cache.state.CampaignCacheState
import e.a.d.model.CampaignInfo
import java.io.File

class CampaignFileResolver {

    fun getCampaignDir(context: Context, campaign: CampaignInfo): File {
        return getModuleDir(context, campaign.id)
    }

    fun getCachedFile(context: Context, cacheState: CampaignCacheState, url: String): File? {
        // Null when the URL has no recorded file; otherwise the stored file name is resolved
        // inside the campaign's directory.
        val filePath = cacheState.urlsToFileNamesMap[url] ?: return null
        val moduleDir = getModuleDir(context, cacheState.campaignId)
        return File(moduleDir, filePath)
    }

    fun getModuleDir(context: Context, moduleId: String): File {
        // One directory per module id under the app cache dir, e.g.
        // cacheDir/modules-lanvitec/42/.
        return File("${context.cacheDir}/modules-lanvitec/$moduleId/")
    }
}
