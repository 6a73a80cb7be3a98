/*
 * Turns a parameter map into a lazy single that POSTs it. Each apply builds a new request client
 * from the repository's context, OkHttp client and shared device-info serializer, and nothing is
 * sent until something subscribes.
 */
package app.remoteconfig

import io.reactivex.Single
import io.reactivex.functions.Function

internal class FetchParamsMapper(private val repository: ConfigRepository) : Function<Map<String, String>, Single<ConfigResponse>> {

    override fun apply(t: Map<String, String>): Single<ConfigResponse> {
        val client = ConfigRequestClient(
            context = repository.context,
            client = repository.connectionManager.okHttpClient,
            deviceInfoSerializer = repository.deviceInfo
        )
        return Single.create(ConfigRequestSource(client, t))
    }

}
