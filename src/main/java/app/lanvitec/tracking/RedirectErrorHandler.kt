package app.lanvitec.tracking

import com.lorrafen.lanvitec.model.Campaign
import u.b.a0.e_2

class RedirectErrorHandler(
    val resolver: AdIdUrlBuilder,
    val campaign: Campaign
) : e_2<Throwable> {
    override fun accept(error: Throwable) {
        // Failures log -1 for both the status code and the error code.
        resolver.logger.logTrackStatus(campaign, -1, -1)
    }
}
