/*
 * Posts device information and the caller's parameters as a multipart form to the API URL, and
 * emits the response body as text. The call runs synchronously with execute() on whichever thread
 * subscribes. Each subscription to the returned Single sends a new request.
 */
package com.lorrafen.web.request

import android.content.Context
import app.network.device.ApiUrls
import app.network.log.WebModule
import com.lorrafen.web.utils.DeviceInfoSerializer
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody

internal class DeviceInfoRequest(
    context: Context,
    client: OkHttpClient,
    private val deviceInfoSerializer: DeviceInfoSerializer
) : RequestBase(
    client = client,
    url = ApiUrls.getApiUrl(context)
) {

    fun sendRequest(params: Map<String, String>): Single<String> {
        return Single.create(SingleOnSubscribe<String> { emitter ->
            val logger = WebModule

            val eventName = params["action"]

            // Serializer parts go in before the params, and multipart keeps every part, so a key
            // used by both is sent twice.
            val postBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .apply { deviceInfoSerializer.serialize(this) }

            params.forEach { (key, value) ->
                postBuilder.addFormDataPart(key, value)
            }
            val requestBody = postBuilder.build()

            client.newCall(buildPostRequest(requestBody))
                .runCatching {
                    execute().use { f: Response ->
                        val body: ResponseBody? = f.body()
                        // Only a 2xx response with a body succeeds; use closes the response after
                        // the whole body has been read.
                        if (f.isSuccessful && body != null) {
                            emitter.onSuccess(body.string())
                        } else {
                            // fails with the description of the call
                            emitter.onError(Throwable(this.toString()))
                        }
                    }
                }.onFailure {
                    // Exceptions thrown by execute, such as I/O failures, reach subscribers as
                    // errors.
                    emitter.onError(it)
                }
        })
    }
}
