/*
 * Closes the response body to release the OkHttp connection, then reports the HTTP status code
 * with error code 0 through the builder's logger.
 */
package app.lanvitec.tracking

import com.lorrafen.lanvitec.model.Campaign
import io.reactivex.functions.Consumer
import okhttp3.Response

internal class UrlResponseHandler(
    val resolver: AdIdUrlBuilder,
    val campaign: Campaign
) : Consumer<Response> {
    override fun accept(it: Response) {
        if (it.body() != null) {
            it.close()
        }
        resolver.logger.logTrackStatus(campaign, it.code(), 0)
    }
}
