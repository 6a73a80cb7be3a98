/*
 * Loads a campaign page to collect the URLs it requests, sets the render size and releases
 * resources.
 */
package app.lanvitec.cache.webview

import android.graphics.Point
import e.a.d.model.CampaignInfo
import io.reactivex.Single

interface PageLoader {
    fun loadUrls(campaign: CampaignInfo): Single<List<String>>
    fun setResolution(resolution: Point)
    fun dispose()
}
