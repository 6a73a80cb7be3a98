/*
 * Declares the lifecycle a banner source follows: take config, attach a container, check
 * readiness, load ads as a Single, then unregister.
 */
package ads.mopub.banner

import e.a.a.banner.BannerContainer
import ad.impression.ImpressionId
import io.reactivex.Single

internal interface BannerAdapter<in ConfigT, in ParamsT> {

    fun setConfig(config: ConfigT)

    fun attachContainer(container: BannerContainer)

    fun isReady(): Boolean

    fun unregister()

    fun loadAd(impressionId: ImpressionId, params: ParamsT): Single<BannerResult>

}
