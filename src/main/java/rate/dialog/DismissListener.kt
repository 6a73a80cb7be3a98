/*
 * Forwards an Android dialog dismissal to the callbacks' onDismiss, doing nothing when no
 * callbacks were given.
 */
package rate.dialog

import android.content.DialogInterface

internal class DismissListener(
    private val callback: RateDialogCallbacks?
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        callback?.onDismiss()
    }
}
