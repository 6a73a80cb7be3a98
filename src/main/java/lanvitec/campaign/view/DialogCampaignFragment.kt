/*
 * Shows a dialog campaign as a non-cancelable AlertDialog with a title, a message, an action
 * button and a close button. onCreate turns cancellation off before onCreateDialog builds and
 * shows the dialog. Its dismiss listener sends every dismissal to dismissCampaign.
 */
package lanvitec.campaign.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.lorrafen.lanvitec.model.DialogCampaign

internal class DialogCampaignFragment : CampaignDialogBase<DialogCampaign>() {

    /**
     * The close button dismisses the dialog, which fires the dismiss listener, so it also ends the
     * campaign.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val context = this.context
        if (context == null) {
            //context is null. Close Campaign and return empty dialog
            dismissCampaign()
            return super.onCreateDialog(savedInstanceState)
        }

        val builder = AlertDialog.Builder(context).apply {
            setTitle(campaign.title)
            setMessage(campaign.message)

            setPositiveButton(campaign.actionButtonText) { _, _ ->
                trackShown()
            }

            setNegativeButton(campaign.closeButtonText, DismissClickListener)
        }

        return builder.create().apply {
            setOnDismissListener {
                dismissCampaign()
            }
            setOnShowListener { reportClosed(savedInstanceState) }
            show()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so only its buttons dismiss it.
        isCancelable = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
