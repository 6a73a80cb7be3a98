/*
 * Adds the size to the close button's current top margin and reassigns the params so the button is
 * laid out again; each call adds once more. The button's parent must be a ConstraintLayout.
 */
package lanvitec.campaign.view

import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.functions.Consumer

internal class TopMarginUpdater(private val dialog: WebCampaignDialog<*>) : Consumer<Int> {
    override fun accept(size: Int) {
        val button = dialog.buttonClose
        val lp = button.layoutParams as ConstraintLayout.LayoutParams

        lp.topMargin += size

        button.layoutParams = lp
    }
}
