/*
 * RxJava function that turns an action string into a single emitting a map that holds it under the
 * "action" key.
 */
package app.remoteconfig

import io.reactivex.Single
import io.reactivex.functions.Function

internal class ConfigActionMapper(private val repository: ConfigRepository) : Function<String, Single<Map<String, String>>> {

    override fun apply(t: String): Single<Map<String, String>> {
        return ConfigRepository.actionSingle(repository, t)
    }

}
