/*
 * Builds a device-info request from the client's context, the network manager's OkHttp client and
 * the serializer. It then sends the merged params and yields the response string.
 */
package abtest

import com.lorrafen.web.request.DeviceInfoRequest
import io.reactivex.Single
import io.reactivex.functions.Function

internal class ParamsRequestMapper(private val client: AbTestNetworkClient) :
    Function<Map<String, String>, Single<String>> {

    override fun apply(params: Map<String, String>): Single<String> {
        val request = DeviceInfoRequest(
                client.context,
                client.connectionManager.okHttpClient,
                client.serializer
        )

        return request.sendRequest(params)
    }
}
