/*
 * Host activity for a campaign dialog: it takes the campaign from the intent extra and finishes at
 * once if there is none, then reuses the dialog fragment the manager restored under DIALOG_TAG or
 * builds one that matches the campaign type.
 */
package lanvitec.campaign.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.model.DialogCampaign
import com.lorrafen.lanvitec.model.HtmlCampaign
import app.util.LanviTecSdk

abstract class LanviTecBaseActivity : AppCompatActivity() {

    private lateinit var campaign: Campaign

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        campaign = intent.getParcelableExtra(KEY_CAMPAIGN)
            ?: run {
                finish()
                return
            }

        val dialog: CampaignDialogBase<*> = supportFragmentManager.findFragmentByTag(DIALOG_TAG)
            ?.let { it as? CampaignDialogBase<*> }
            ?: run {
                // HtmlCampaign and DialogCampaign are the only types handled; any other type
                // throws.
                val fragment = when (campaign) {
                    is HtmlCampaign -> HtmlCampaignFragment()
                    is DialogCampaign -> DialogCampaignFragment()
                    else -> throw IllegalArgumentException("Unknown campaign")
                }

                Bundle().apply {
                    putParcelable(CampaignDialogBase.KEY_CAMPAIGN, campaign)
                }.let(fragment::setArguments)

                fragment
            }

        // Set on every create, because the lateinit field of a restored fragment starts unset.
        dialog.presentationApi = LanviTecSdk.getInstance().manager
        // After recreation the fragment manager already restores the shown dialog, so showing it
        // again would add a duplicate.
        if (savedInstanceState == null) {
            dialog.show(supportFragmentManager, DIALOG_TAG)
        }
    }

    companion object {
        const val KEY_CAMPAIGN = "KEY_CAMPAIGN"
        private const val DIALOG_TAG = "TAG_DIALOG"
    }
}
