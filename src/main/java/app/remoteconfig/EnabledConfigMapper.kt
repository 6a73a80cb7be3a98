/*
 * Maps a boolean to the {action=config} parameter map; the value is not read, so true and false
 * give the same request.
 */
package app.remoteconfig

import io.reactivex.Single
import io.reactivex.functions.Function

internal class EnabledConfigMapper(private val repository: ConfigRepository) : Function<Boolean, Single<Map<String, String>>> {

    override fun apply(t: Boolean): Single<Map<String, String>> {
        return ConfigRepository.actionSingle(repository, "config")
    }

}
