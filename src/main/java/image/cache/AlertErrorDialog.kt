/*
 * Shows a non-cancelable alert in place of an ad, picking its message from whether the device
 * reports a connected network. The single OK button dismisses the dialog and then runs the
 * caller's action. The dialog is kept in a field, so isAdAvailable can report whether it is still
 * showing and destroy can dismiss it.
 */
package image.cache

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import com.lorrafen.sort.puzzle.R

class AlertErrorDialog : ActivityAdHandler {

    private var dialog: AlertDialog? = null

    override fun showAd(activity: Activity, onClickAction: () -> Unit) {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo counts as offline, so the no-internet message is chosen.
        val connected = activeNetworkInfo != null && activeNetworkInfo.isConnected
        val message = if (connected) {
            activity.getString(R.string.hyprmx_ad_display_error)
        } else {
            activity.getString(R.string.hyprmx_no_internet_error_message)
        }

        val dialogClickListener = DialogInterface.OnClickListener { bDialog,_ ->
            dialog?.run {
                if (isShowing) {
                    bDialog.dismiss()
                }
            }
            bDialog.dismiss()
            onClickAction()
        }

        val nnDialogClickListener = DialogClickWrapper(dialogClickListener)

        AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(activity.getString(android.R.string.ok), nnDialogClickListener)
                .setCancelable(false).create().apply {
                    setCanceledOnTouchOutside(false)
                    // For a finishing activity the dialog is not shown but is still stored, so
                    // isAdAvailable then returns false.
                    if (!activity.isFinishing) {
                        show()
                    }
                    nnDialogClickListener.attachToDialog(this)
                    dialog = this
                }
    }

    override fun isAdAvailable(): Boolean = dialog?.isShowing ?: false

    override fun destroy() {
        dialog?.dismiss()
    }
}
