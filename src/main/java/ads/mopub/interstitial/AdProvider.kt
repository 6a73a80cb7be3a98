/*
 * Contract for an ad source: it receives its config, loads an ad for an impression as a Single of
 * LoadResult, and reports through isReady whether a load can start.
 */
package ads.mopub.interstitial

import ad.impression.ImpressionId
import android.app.Activity
import io.reactivex.Single

interface AdProvider<Config : Any, Params : Any> {

    fun setConfig(config: Config)

    fun load(activity: Activity, impressionId: ImpressionId, adParams: Params?): Single<LoadResult>

    fun isReady(): Boolean

}
