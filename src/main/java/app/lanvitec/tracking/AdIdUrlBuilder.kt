package app.lanvitec.tracking

import app.fetch.AdRequestManager
import u.b.a0.e_2
import u.b.s_2
import x.t_2

class AdIdUrlBuilder(
    val logger: CampaignEventLogger,
    googleAdIdObservable: s_2<String>,
    val requestManager: AdRequestManager
) {

    /**
     * Null until the observable emits. Until then the gps_adid parameter is passed a null value.
     */
    private var adId: String? = null

    init {
        googleAdIdObservable
            .i(e_2<String> { adId -> this.adId = adId })
            .s()
    }

    /**
     * Adds the advertising id to the url as the gps_adid query parameter.
     */
    fun appendGpsAdId(url: String): String? {
        // Returns null when the url cannot be parsed.
        return t_2.n(url)
            ?.let {
                it.l()
                    .apply { a("gps_adid", adId) }
                    .b()
                    .i
            }
    }
}
