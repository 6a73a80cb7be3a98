package app.config

import app.config.remote.FirebaseRemoteConfigFetcher
import config.remote.RemoteConfigRetryPolicy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * The incoming time value is unused; each call builds a new fetch that is retried by
 * RemoteConfigRetryPolicy.
 */
object FirebaseConfigFunction : Function<Long, SingleSource<String>> {
    override fun apply(t: Long): SingleSource<String> {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        return Single.create(FirebaseRemoteConfigFetcher(remoteConfig))
                .retryWhen(RemoteConfigRetryPolicy())
    }
}
