package com.lorrafen.web.request

import android.content.Context
import app.core.web.device.getApiUrl
import app.network.log.WebModule
import com.lorrafen.web.utils.DeviceInfoSerializer
import u.b.s_2
import u.b.v_2
import x.f0
import x.h0
import x.w_2
import x.x_2

internal class DeviceInfoRequest(
    context: Context,
    client: x_2,
    private val deviceInfoSerializer: DeviceInfoSerializer
) : RequestBase(
    client = client,
    url = context.getApiUrl()
) {

    /**
     * Emits the response body text on success; a non-successful status or a missing body fails the
     * stream.
     */
    fun sendRequest(params: Map<String, String>): s_2<String> {
        return u.b.b0.e.f.c(v_2<String> { emitter ->
            val logger = WebModule

            val eventName = params["action"]

            // Device info is serialized into the form builder first, so keys from params are
            // appended after it.
            val postBuilder = w_2.a()
                .d(w_2.f)
                .apply { deviceInfoSerializer.serialize(this) }

            // Each entry of params becomes one form field; an empty map sends only the device info
            // fields.
            params.forEach { (key, value) ->
                postBuilder.a(key, value)
            }
            val requestBody = postBuilder.c()

            // Executes the call synchronously inside the source. The response is closed by use
            // after its body is read.
            client.a(buildPostRequest(requestBody))
                .runCatching {
                    c().use { f: f0 ->
                        val body: h0? = f.g
                        if (f.v() && body != null) {
                            emitter.b(body.B())
                        } else {
                            // fails with the description of the call
                            emitter.a(Throwable(this.toString()))
                        }
                    }
                }.onFailure {
                    // Exceptions thrown while executing or reading the call are delivered as the
                    // stream error.
                    emitter.a(it)
                }
        })
    }
}
