/*
 * Reports a failed URL tracking request as status -1 with error -1 through the builder's logger,
 * whatever the error.
 */
package app.lanvitec.tracking

import com.lorrafen.lanvitec.model.Campaign
import io.reactivex.functions.Consumer

internal class UrlErrorHandler(
    val resolver: AdIdUrlBuilder,
    val campaign: Campaign
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        resolver.logger.logTrackStatus(campaign, -1, -1)
    }
}
