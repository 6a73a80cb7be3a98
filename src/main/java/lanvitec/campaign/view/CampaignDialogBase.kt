/*
 * Base dialog for one campaign read from the arguments: the view reports an impression, trackShown
 * reports a click once and then dismisses, and a dismissal reports the close and finishes the host
 * activity. A flag saved in onSaveInstanceState marks configuration changes, so a recreation
 * repeats neither the impression nor the close.
 */
package lanvitec.campaign.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.sort.puzzle.R
import app.util.CampaignTracking
import io.reactivex.android.schedulers.AndroidSchedulers

internal abstract class CampaignDialogBase<CampaignT : Campaign> : DialogFragment() {

    lateinit var campaign: CampaignT
    /**
     * Set by the host activity before show; the field is not saved across recreation.
     */
    lateinit var presentationApi: CampaignTracking

    private var changingConfigs = false
    private var hasTracked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.eb_cross_promo_BasicDialogTheme)
        val args = arguments
        if (args == null) {
            dismiss()
        } else {
            val extraCampaign = requireArguments().getParcelable<CampaignT>(KEY_CAMPAIGN)
            if (extraCampaign == null) {
                dismiss()
            } else {
                campaign = extraCampaign
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        activity?.let { activity ->
            changingConfigs = activity.isChangingConfigurations
            outState.putBoolean(KEY_CHANGING_CONFIGURATION, changingConfigs)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportClosed(savedInstanceState)
    }

    protected fun trackShown() {
        // Repeated calls, such as several taps on the page button, report only once.
        if (hasTracked) return

        hasTracked = true
        // onErrorComplete lets a failed report still dismiss the dialog; observeOn puts dismiss on
        // the main thread, since calls can start on the JavaScript bridge thread.
        presentationApi
            .trackClick(campaign)
            .onErrorComplete()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { dismiss() }
            .subscribe()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismiss caused by a configuration change neither reports a close nor finishes the
        // activity.
        if (!changingConfigs) {
            dismissCampaign()
        }
    }

    protected fun dismissCampaign() {
        presentationApi.onCampaignClosed(campaign)
        activity?.finish()
    }

    protected fun reportClosed(savedInstanceState: Bundle?) {
        val changingConfig = savedInstanceState?.getBoolean(KEY_CHANGING_CONFIGURATION)
        // A null bundle or a false flag means a fresh showing.
        if (changingConfig == true) return
        presentationApi.trackImpression(campaign)
    }

    companion object {
        const val KEY_CAMPAIGN = "cross_promo_campaign"
        private const val KEY_CHANGING_CONFIGURATION = "isChangingConfigurations"
    }
}
