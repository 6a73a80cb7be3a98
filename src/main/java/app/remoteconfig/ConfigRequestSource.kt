/*
 * Performs one blocking POST of a multipart form and emits the result as a ConfigResponse. The
 * form holds the serialized device info and then every entry of params. The pp-rev and t-rev
 * headers and the body text become the response fields. A response without success or without a
 * body becomes a ConfigRequestException, and a thrown exception, such as an I/O failure, goes to
 * onError.
 */
package app.remoteconfig

import config.module.ConfigModule
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import okhttp3.MultipartBody

internal class ConfigRequestSource(
    private val client: ConfigRequestClient,
    private val params: Map<String, String>
) : SingleOnSubscribe<ConfigResponse> {

    override fun subscribe(emitter: SingleEmitter<ConfigResponse>) {
        ConfigModule
        params["action"]
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .apply {
                // Device fields are added before the params, so they come first in the form.
                client.deviceInfoSerializer.serialize(this)
                params.forEach {
                    addFormDataPart(it.key, it.value)
                }
            }.build()
        val request = client.buildPostRequest(requestBody)
        runCatching {
            // execute blocks the subscribing thread; use closes the response on every branch.
            client.client.newCall(request).execute().use { response ->
                when {
                    // A success code with a null body goes to the error branch.
                    response.isSuccessful && response.body() != null -> {
                        // A missing header becomes an empty string rather than null.
                        val ppVersion =
                            response.header("pp-rev").orEmpty()
                        val termsVersion =
                            response.header("t-rev").orEmpty()
                        val body = response.body()!!.string().orEmpty()
                        val resultConfig =
                            ConfigResponse(
                                privacyPolicyVersion = ppVersion,
                                termsVersion = termsVersion,
                                config = body
                            )
                        emitter.onSuccess(resultConfig)
                    }
                    else -> {
                        val error = ConfigRequestException(
                            code = response.code(),
                            message = response.message()
                        )
                        emitter.onError(error)
                    }
                }
            }
        }.onFailure {
            // Exceptions from executing the call or reading the body reach the subscriber here
            // instead of escaping subscribe.
            emitter.onError(it)
        }
    }

}
