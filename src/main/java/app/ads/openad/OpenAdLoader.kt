package app.ads.openad

import ad.impression.ImpressionId
import io.reactivex.Single

/**
 * Loads Open ads for OpenAdManager.
 */
internal interface OpenAdLoader {

    /**
     * @return ad strict max one!
     */
    fun load(impressionId: ImpressionId, adUnitId: String): Single<LoadResult>
}
