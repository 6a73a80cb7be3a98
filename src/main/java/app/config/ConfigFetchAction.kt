/*
 * Runs the start-up config work for a ConfigManager when it connects. It starts up to three Rx
 * chains. The first is a one-time "adid" action request. The second is a config fetch that is
 * saved and retried. The third is a Firebase Remote Config load that waits for RemoteConfigToggle
 * to be enabled and consent to be true, then applies the JSON through ConfigJsonApplier. The
 * chains share state through the manager: connected, hasPendingSync, configDisposable and
 * disposables.
 */
package app.config

import android.os.SystemClock
import config.remote.flag.RemoteConfigToggle
import app.remoteconfig.ConfigActionMapper
import app.config.request.ConfigResponseMapper
import app.remoteconfig.EnabledConfigMapper
import app.remoteconfig.ErrorLogger
import app.remoteconfig.ErrorSink
import app.remoteconfig.IntArrayHandler
import app.remoteconfig.ResponseLogger
import app.remoteconfig.SubscribeLogger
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

        // hasPendingSync becomes true only through ConfigReadyAction after the adid chain
        // completes, so later runs skip this block.
        if (!manager.hasPendingSync) {
            // the adid action is sent once all identity values are available
            AppIdentity.getInstance()
                    .run {
                        // zip succeeds only when all three identity Singles succeed. If one fails,
                        // onErrorComplete swallows the error before ConfigReadyAction runs, so
                        // hasPendingSync stays false and the next run() tries again.
                        Single.zip(getAdInfoId(), getFirebaseId(), getAdjustId(), EmptyStringCombiner)
                                .ignoreElement()
                                .andThen(
                                        Single.just("adid")
                                                .flatMap(ConfigActionMapper(manager.requestManager))
                                                .subscribeOn(Schedulers.io())
                                                .flatMap(FetchParamsMapper(manager.requestManager))
                                                .doOnSubscribe(SubscribeLogger)
                                                .doOnSuccess(ResponseLogger)
                                                .doOnError(ErrorLogger)
                                                .retryWhen(FetchRetryPolicy(RetryDelays.delaysSeconds))
                                                .ignoreElement()
                                )
                                .doOnComplete(ConfigReadyAction(manager))
                                .onErrorComplete()
                                .subscribe()
                    }
        }
        // A fetch starts only when none is stored or the stored one is disposed, so repeated run()
        // calls do not stack parallel fetches.
        if (manager.configDisposable == null || manager.configDisposable!!.isDisposed) {
            // Taken before subscribing, so the time ConfigSaver receives covers the internet
            // check, the request and any retries.
            val startTime = SystemClock.elapsedRealtime()
            manager.requestManager
                    .checkInternet()
                    .flatMap(EnabledConfigMapper(manager.requestManager))
                    .subscribeOn(Schedulers.io())
                    .flatMap(ConfigResponseMapper(manager.requestManager))
                    .doOnSuccess(ConfigSaver(manager.requestManager, startTime))
                    .doOnError(ErrorSink)
                    .retryWhen(IntArrayHandler(RetryDelays.delaysSeconds))
                    .ignoreElement()
                    .doOnError(SyncErrorConsumer)
                    .subscribe()
                    .apply {
                        // Storing the disposable here is what the null/isDisposed check above
                        // reads on the next run().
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
                    // This chain is tracked only in disposables and has no guard field, so each
                    // run() subscribes another one.
                    manager.disposables.add(this@apply)
                }
    }
}
