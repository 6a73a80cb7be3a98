/*
 * Closes the response body to release the OkHttp connection, then reports the HTTP status code
 * with error code 0 through the builder's logger.
 */
package app.lanvitec.tracking

import com.lorrafen.lanvitec.model.Campaign
import io.reactivex.functions.Consumer
import okhttp3.Response

class RedirectResponseHandler(
    val resolver: AdIdUrlBuilder,
    val campaign: Campaign
) : Consumer<Response> {
    override fun accept(t: Response) {
        if (t.body() != null) {
            t.close()
        }
        resolver.logger.logTrackStatus(campaign, t.code(), 0)
    }
}
