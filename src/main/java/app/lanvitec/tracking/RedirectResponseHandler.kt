package app.lanvitec.tracking

import com.lorrafen.lanvitec.model.Campaign
import u.b.a0.e_2
import x.f0

class RedirectResponseHandler<T>(
    val resolver: AdIdUrlBuilder,
    val campaign: Campaign
) : e_2<f0> {
    override fun accept(t: f0) {
        // The response body is closed only when it is present, to release the connection.
        if (t.g != null) {
            t.close()
        }
        // A completed response logs its status code with error code 0.
        resolver.logger.logTrackStatus(campaign, t.c, 0)
    }
}
