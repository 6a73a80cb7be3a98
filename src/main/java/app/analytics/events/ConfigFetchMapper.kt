/*
 * Turns each app id into one config download on the io scheduler, and applies and saves the
 * downloaded body. Any failure is logged and turned into completion, so the session chain keeps
 * running.
 */
package app.analytics.events

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class ConfigFetchMapper(
    val owner: EventConfigManager
) : Function<String, Completable> {

    override fun apply(easyAppId: String): Completable {
        val request: ConfigRequest = owner.requestHelper

        return Single.create(ConfigFetchEmitter(request, easyAppId))
            .subscribeOn(Schedulers.io())
            .doOnSuccess(ConfigStringConsumer(this))
            .doOnError(ErrorLogger)
            .ignoreElement()
            .onErrorComplete()
    }
}
