/*
 * Runs a GET to a PostRequest's URL using that request's client and bypassing the cache. It
 * delivers the OkHttp response, or the call's exception, to a Single.
 */
package com.lorrafen.web.request

import app.network.log.WebModule
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.Response

class RequestSingleSource<T>(
    private val source: PostRequest
) : SingleOnSubscribe<Response> {

    override fun subscribe(emitter: SingleEmitter<Response>) {
        val logger = WebModule

        val request = Request.Builder()
            .url(source.url)
            .cacheControl(CacheControl.FORCE_NETWORK)
            .get()
            .build()

        // execute blocks the subscribing thread until the server answers or the call throws.
        source.client.newCall(request).runCatching {
            execute().use { response ->
                emitter.onSuccess(response)
            }
        }.onFailure {
            emitter.onError(it)
        }
    }

}
