/*
 * Sends the given parameter map as a DeviceInfoRequest and returns the response Single. The
 * request is built fresh on each call from the repository's context, its OkHttp client and its
 * device-info serializer.
 */
package app.remoteconfig

import com.lorrafen.web.request.DeviceInfoRequest
import io.reactivex.Single
import io.reactivex.functions.Function

internal class LanviTecParamsEvaluator(
    private val owner: ConfigRepository
) : Function<Map<String, String>, Single<String>> {

    override fun apply(params: Map<String, String>): Single<String> {
        return DeviceInfoRequest(
            context = owner.context,
            client = owner.connectionManager.okHttpClient,
            deviceInfoSerializer = owner.deviceInfo
        ).sendRequest(params)
    }
}
