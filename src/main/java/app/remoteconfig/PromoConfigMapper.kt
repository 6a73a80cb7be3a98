/*
 * Ignores the Boolean it receives and delegates to ConfigRepository.actionSingle with the "promo"
 * key, producing a Single of a string map.
 */
package app.remoteconfig

import io.reactivex.Single
import io.reactivex.functions.Function

internal class PromoConfigMapper(
    private val owner: ConfigRepository
) : Function<Boolean, Single<Map<String, String>>> {

    override fun apply(enabled: Boolean): Single<Map<String, String>> {
        return ConfigRepository.actionSingle(owner, "promo")
    }
}
