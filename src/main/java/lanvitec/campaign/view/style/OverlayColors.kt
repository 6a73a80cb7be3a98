/*
 * Light and dark scrim colors, parsed once into ARGB ints.
 */
package lanvitec.campaign.view.style

import android.graphics.Color

internal object OverlayColors {
    val LIGHT_SCRIM = Color.parseColor("#B4FFFFFF")
    val DARK_SCRIM = Color.parseColor("#52000000")
}
