/*
 * Throwable consumer that drops its argument; passed to doOnError in WebCampaignDialog.
 */
package lanvitec.campaign.view

import io.reactivex.functions.Consumer

internal object ErrorIgnorer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // do nothing
    }
}
