/*
 * Ignores the connection flag and requests the app id from the manager's identification provider.
 */
package app.analytics.events

import io.reactivex.Single
import io.reactivex.functions.Function

internal class IdentificationMapper(
    private val owner: EventConfigManager
) : Function<Boolean, Single<String>> {

    override fun apply(ignored: Boolean): Single<String> {
        return owner.identificationApi.getEasyAppId()
    }
}
