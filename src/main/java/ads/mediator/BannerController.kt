package ads.mediator

import ad.impression.ImpressionId
import ads.mopub.banner.BannerMediatorParams
import ads.mopub.banner.BannerResult
import e.a.a.banner.BannerContainerImpl
import u.b.s_2

/**
 * Banner side of the mediator: attach a container, then load into it.
 */
interface BannerController : AdsMediator{
    /**
     * Attach banner container to adapter.
     */
    fun attachBanner(container: BannerContainerImpl)

    /**
     * Load banner.
     */
    fun loadBanner(impressionId: ImpressionId, params: BannerMediatorParams): s_2<BannerResult>

    /**
     * Releases banner resources held by the adapter.
     */
    fun unregister()
}
