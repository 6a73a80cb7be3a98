package app.remoteconfig

import com.lorrafen.web.request.DeviceInfoRequest
import u.b.a0.Function

internal class ConfigParamsEvaluator(
    private val owner: ConfigRepositoryImpl
) : Function<Map<String, Any?>, Any?> {

    override fun apply(params: Map<String, Any?>): Any? {
        // A fresh request is built per call from the owner's current source, client and device
        // info.
        return DeviceInfoRequest(
            baseSource = owner.source,
            client = owner.network.client,
            deviceInfo = owner.deviceInfo
        ).sendRequest(params)
    }
}
