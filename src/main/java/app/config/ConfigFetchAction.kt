package app.config

import android.os.SystemClock
import config.remote.flag.RemoteConfigToggle
import app.config.request.AdidErrorCallback
import app.config.request.AdidSubscribeCallback
import app.config.request.AdidSuccessCallback
import app.remoteconfig.ConfigActionMapper
import app.config.request.ConfigFetchErrorCallback
import app.config.request.ConfigRequestMapper
import app.config.request.ConfigResponseMapper
import app.config.request.ConfigRetryPolicy
import app.remoteconfig.ConfigSaver
import app.remoteconfig.FetchParamsMapper
import app.remoteconfig.FetchRetryPolicy
import app.remoteconfig.RetryDelays
import e.a.identity.AppIdentity
import e.a.identity.EmptyStringCombiner
import com.lorrafen.config.firebase.config.FirebaseRemoteConfigDeserializerV1
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class ConfigFetchAction(private val manager: ConfigManager) : Action {

    override fun run() {
        manager.connected = true

        // The adid action is skipped once an earlier run has completed it, so it is sent at most
        // once per successful chain.
        if (!manager.hasPendingSync) {
            // the adid action is sent once all identity values are available
            AppIdentity.getInstance()
                    .run {
                        // Waits for all three identity values before sending; their combined value
                        // is discarded.
                        Single.zip(firstIdSingle(), secondIdSingle(), thirdIdSingle(), EmptyStringCombiner)
                                .ignoreElement()
                                .andThen(
                                        Single.just("adid")
                                                .flatMap(ConfigActionMapper(manager.requestManager))
                                                .subscribeOn(Schedulers.io())
                                                .flatMap(FetchParamsMapper(manager.requestManager))
                                                .doOnSubscribe(AdidSubscribeCallback)
                                                .doOnSuccess(AdidSuccessCallback)
                                                .doOnError(AdidErrorCallback)
                                                .retryWhen(FetchRetryPolicy(RetryDelays))
                                                .ignoreElement()
                                )
                                .doOnComplete(ConfigReadyAction(manager))
                                .onErrorComplete()
                                .subscribe()
                    }
        }
        // Starts a config request only when none is running, so repeated runs do not stack
        // parallel fetches.
        if (manager.configDisposable == null || manager.configDisposable!!.isDisposed) {
            // Captured before subscribing, so the time passed to ConfigSaver includes connection
            // wait and retries.
            val startTime = SystemClock.elapsedRealtime()
            manager.requestManager
                    .isConnected()
                    .flatMap(ConfigRequestMapper(manager.requestManager))
                    .subscribeOn(Schedulers.io())
                    .flatMap(ConfigResponseMapper(manager.requestManager))
                    .doOnSuccess(ConfigSaver(manager.requestManager, startTime))
                    .doOnError(ConfigFetchErrorCallback)
                    .retryWhen(ConfigRetryPolicy(RetryDelays))
                    .ignoreElement()
                    .doOnError(SyncErrorConsumer)
                    .subscribe()
                    .apply {
                        // Kept separately so the null-or-disposed check above can tell whether a
                        // fetch is still in flight.
                        manager.configDisposable = this
                        manager.disposables.add(this@apply)
                    }
        }

        // the Firebase config is loaded once the toggle is enabled and consent is given
        manager.observeConfig(RemoteConfigToggle::class.java, FirebaseRemoteConfigDeserializerV1())
                .filter(EnabledPredicate)
                .take(1)
                .flatMap(ConfigLoadFunction, false, Int.MAX_VALUE)
                .singleOrError()
                .map(ElapsedTimeFunction)
                .flatMap(FirebaseConfigFunction)
                .flatMapCompletable(ConfigJsonApplier(manager))
                .doOnComplete(EmptyLogAction)
                .doOnError(FirebaseErrorConsumer)
                .onErrorComplete()
                .subscribe()
                .apply {
                    manager.disposables.add(this@apply)
                }
    }
}
