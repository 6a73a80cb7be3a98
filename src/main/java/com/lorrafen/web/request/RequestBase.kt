/*
 * Holds an OkHttp client and a fixed URL, and builds POST requests to that URL. The default
 * FORCE_NETWORK cache control skips any cached response.
 */
package com.lorrafen.web.request

import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

open class RequestBase(val client: OkHttpClient, val url: String) {

    internal fun buildPostRequest(
        requestBody: RequestBody,
        cacheControl: CacheControl = CacheControl.FORCE_NETWORK
    ): Request {
        return Request.Builder()
            .url(url)
            .cacheControl(cacheControl)
            .method("POST", requestBody)
            .build()
    }

}
