/*
 * Stores the advertising id once its Single succeeds and appends it to tracking URLs, while
 * exposing the logger and request manager that the response and error handlers use.
 */
package app.lanvitec.tracking

import app.fetch.AdRequestManager
import io.reactivex.Single
import io.reactivex.functions.Consumer
import okhttp3.HttpUrl

class AdIdUrlBuilder(
    val logger: CampaignEventLogger,
    googleAdIdObservable: Single<String>,
    val requestManager: AdRequestManager
) {

    private var adId: String? = null

    init {
        googleAdIdObservable
            .doOnSuccess(Consumer<String> { adId -> this.adId = adId })
            .subscribe()
    }

    /**
     * Adds the advertising id to the url as the gps_adid query parameter.
     */
    fun appendGpsAdId(url: String): String? {
        return HttpUrl.parse(url)
            ?.let {
                it.newBuilder()
                    .apply { addQueryParameter("gps_adid", adId) }
                    .build()
                    .toString()
            }
    }
}
