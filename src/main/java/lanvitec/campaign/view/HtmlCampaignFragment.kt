/*
 * Loads the campaign URL into the web view from RewardedCampaignDialog once the activity exists; a
 * null web view loads nothing.
 */
package lanvitec.campaign.view

import android.os.Bundle
import com.lorrafen.lanvitec.model.HtmlCampaign

internal class HtmlCampaignFragment : RewardedCampaignDialog<HtmlCampaign>() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        webView?.loadUrl(campaign.campaignUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
