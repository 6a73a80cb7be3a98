/*
 * Reports a failed redirect tracking request as status -1 with error -1 through the builder's
 * logger, whatever the error.
 */
package app.lanvitec.tracking

import com.lorrafen.lanvitec.model.Campaign
import io.reactivex.functions.Consumer

class RedirectErrorHandler(
    val resolver: AdIdUrlBuilder,
    val campaign: Campaign
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        resolver.logger.logTrackStatus(campaign, -1, -1)
    }
}
