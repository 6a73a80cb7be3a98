/*
 * Mapping step run after the first global layout, when the decor view has its root insets; the
 * runtime check gives devices below P a 0 instead of calling cutout APIs.
 */
package lanvitec.campaign.view

import android.os.Build
import androidx.annotation.RequiresApi
import io.reactivex.functions.Function

/**
 * Maps dialog.window.decorView.rootWindowInsets.displayCutout.safeInsetTop into Int.
 *
 * Returns 0 if unavailable
 */
internal class SafeInsetTopFunction(private val dialog: WebCampaignDialog<*>) : Function<Unit, Int> {

    @RequiresApi(Build.VERSION_CODES.P)
    override fun apply(t: Unit): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog.dialog?.window
                ?.decorView?.rootWindowInsets
                ?.displayCutout
                ?.safeInsetTop ?: 0
        } else {
            0
        }
    }
}
