package app.lanvitec.tracking

import com.lorrafen.lanvitec.model.Campaign
import u.b.a0.e_2
import x.f0

internal class UrlResponseHandler<T>(
    val resolver: AdIdUrlBuilder,
    val campaign: Campaign
) : e_2<f0> {
    override fun accept(it: f0) {
        // Closes a present body so the connection is released.
        if (it.g != null) {
            it.close()
        }
        // The response's status code is logged with error code 0.
        resolver.logger.logTrackStatus(campaign, it.c, 0)
    }
}
