/*
 * Downloads the event CSV for one app id and app version over OkHttp and emits the body, or an
 * error, to a Single. It sends the stored ETag so the server can answer 304.
 */
package app.analytics.events

import app.util.isNotNullOrEmpty
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import okhttp3.Request

internal class ConfigFetchEmitter(
    private val requestHelper: ConfigRequest,
    private val easyAppId: String
) : SingleOnSubscribe<String> {

    override fun subscribe(emitter: SingleEmitter<String>) {
        if (easyAppId.isEmpty()) {
            emitter.onError(Throwable("EasyAppId is missing"))
            return
        }

        val client = requestHelper.network.okHttpClient
        // When the system property is set, it replaces the default base URL; the path is
        // id/version/config.csv.
        val configUrl = (System.getProperty("lorrafen.server") ?: "https://analytics-config.example") + "/" +
                "$easyAppId/${requestHelper.appVersion}/config.csv"

        val request = Request.Builder()
            .url(configUrl)
            .apply {
                val etag = requestHelper.settings.etag
                if (isNotNullOrEmpty(etag)) {
                    addHeader("If-None-Match", etag)
                }
            }
            .build()

        // execute() blocks, so ConfigFetchMapper subscribes on io; an exception thrown here
        // reaches onError through Single.create.
        val response = client.newCall(request).execute()
        if (response.isSuccessful) {
            val etag = response.header("ETag")
            if (etag != null) {
                requestHelper.settings.etag = etag
            }
            val body = response.body()?.string() ?: ""
            emitter.onSuccess(body)
        } else {
            val code = response.code()
            // isSuccessful covers only 2xx, so a 304 lands here as a not-changed error that
            // ConfigFetchMapper logs and drops, keeping the current config.
            val errorMessage = if (code == 304) {
                "not changed"
            } else {
                response.body()?.string()
            }
            emitter.onError(Throwable(errorMessage))
        }
    }
}
