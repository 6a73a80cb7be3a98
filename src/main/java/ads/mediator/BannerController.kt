/*
 * Banner contract on top of AdsMediator: attach a container to the adapter, load one banner per
 * impression as a Single, and unregister.
 */
package ads.mediator

import ad.impression.ImpressionId
import ads.mopub.banner.BannerMediatorParams
import ads.mopub.banner.BannerResult
import e.a.a.banner.BannerContainerImpl
import io.reactivex.Single

internal interface BannerController : AdsMediator{
    /**
     * Attach banner container to adapter.
     */
    fun attachBanner(container: BannerContainerImpl)

    /**
     * Load banner.
     */
    fun loadBanner(impressionId: ImpressionId, params: BannerMediatorParams): Single<BannerResult>

    fun unregister()
}
