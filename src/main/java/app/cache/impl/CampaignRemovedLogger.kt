/*
 * Per-campaign hook invoked just before that campaign's cache directory is deleted.
 */
package app.cache.impl

import e.a.d.model.CampaignInfo
import io.reactivex.functions.Consumer

internal object CampaignRemovedLogger : Consumer<CampaignInfo> {

    override fun accept(campaign: CampaignInfo) {
        val message = "Remove cache for campaign: $campaign"
    }
}
