package app.lanvitec.tracking

import com.lorrafen.lanvitec.model.Campaign
import u.b.a0.e_2

internal class UrlErrorHandler(
    val resolver: AdIdUrlBuilder,
    val campaign: Campaign
) : e_2<Throwable> {
    override fun accept(t: Throwable) {
        // Any error is reported as status -1 and error -1, so the cause is not recorded.
        resolver.logger.logTrackStatus(campaign, -1, -1)
    }
}
