/*
 * Builds a new request client for each parameter map and wraps ConfigRequestSource in
 * Single.create. Each subscription therefore makes its own network call with that map.
 */
package app.remoteconfig

import io.reactivex.Single
import io.reactivex.functions.Function

internal class FetchParamsSingleMapper(private val repository: ConfigRepository) : Function<Map<String, String>, Single<ConfigResponse>> {

    override fun apply(t: Map<String, String>): Single<ConfigResponse> {
        val client = ConfigRequestClient(
            context = repository.context,
            client = repository.connectionManager.okHttpClient,
            deviceInfoSerializer = repository.deviceInfo
        )
        return Single.create(ConfigRequestSource(client, t))
    }

}
