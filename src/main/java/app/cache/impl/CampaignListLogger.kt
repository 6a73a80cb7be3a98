/*
 * Completion hook that holds the list of campaigns whose cache directories were deleted.
 */
package app.cache.impl

import e.a.d.model.CampaignInfo
import io.reactivex.functions.Action

internal class CampaignListLogger(
    private val campaigns: List<CampaignInfo>
) : Action {

    override fun run() {}
}
