/*
 * Ignores the timestamp and builds a Single from RemoteConfigFetcher over the shared
 * FirebaseRemoteConfig instance. Each resubscription by RemoteConfigRetryPolicy runs the fetcher
 * again, and the Single emits the config string.
 */
package app.config

import config.remote.RemoteConfigFetcher
import config.remote.RemoteConfigRetryPolicy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object FirebaseConfigFunction : Function<Long, SingleSource<String>> {
    override fun apply(t: Long): SingleSource<String> {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        return Single.create(RemoteConfigFetcher<String>(remoteConfig))
                .retryWhen(RemoteConfigRetryPolicy())
    }
}
