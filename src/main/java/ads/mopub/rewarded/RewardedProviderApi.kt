package ads.mopub.rewarded

import android.app.Activity
import ad.impression.ImpressionId
import io.reactivex.Single

/**
 * Config and Params are left generic; implementations cast them to their own types.
 */
internal interface RewardedProviderApi<Config, Params> {

    /**
     * Used to set current [Config].
     */
    fun setConfig(config: Config)

    /**
     * Requests a rewarded ad for [impressionId], optionally with [Params],
     * and emits the [RewardedResult].
     */
    fun load(
        activity: Activity,
        impressionId: ImpressionId,
        params: Params?
    ): Single<RewardedResult>

    /**
     * Check if mediation ready to make rewarded request.
     */
    fun isReady(): Boolean

}
