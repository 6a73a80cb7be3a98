/*
 * Turns a Firebase config JSON string into a Completable. It checks the internet, maps through
 * FirebaseConfigMapper, injects the JSON, then evaluates params on the io scheduler.
 */
package app.config

import app.remoteconfig.ConfigParamsEvaluator
import app.remoteconfig.ErrorIgnorer
import app.remoteconfig.FirebaseConfigInjector
import app.remoteconfig.FirebaseConfigMapper
import app.remoteconfig.RetryDelays
import app.remoteconfig.ShortRetryPolicy
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ConfigJsonApplier(private val manager: ConfigManager) : Function<String, CompletableSource> {

    override fun apply(jsonData: String): CompletableSource {
        val requestManager = manager.requestManager
        // Errors are retried by ShortRetryPolicy. Only a final failure reaches the caller, where
        // ConfigFetchAction's onErrorComplete swallows it.
        return requestManager.checkInternet()
                .flatMap(FirebaseConfigMapper(requestManager))
                .map(FirebaseConfigInjector(jsonData))
                .subscribeOn(Schedulers.io())
                .flatMap(ConfigParamsEvaluator(requestManager))
                .doOnError(ErrorIgnorer)
                .retryWhen(ShortRetryPolicy(RetryDelays.delaysSeconds))
                .ignoreElement()
    }
}
