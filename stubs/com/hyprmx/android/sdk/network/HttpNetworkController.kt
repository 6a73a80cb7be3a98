// Stand-in for the offer SDK's HTTP client (the outside offer SDK is not rebuilt here): plain
// requests through OkHttp on the IO dispatcher.
package com.hyprmx.android.sdk.network

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.InputStream
import java.util.concurrent.TimeUnit

class HttpNetworkController(context: Context) : NetworkController {

    private val client = OkHttpClient()

    override suspend fun getRequest(url: String, connectionConfiguration: ConnectionConfiguration) =
        request(url, null, "GET", connectionConfiguration) { it.bufferedReader().readText() }

    override suspend fun postRequest(url: String, body: String, connectionConfiguration: ConnectionConfiguration) =
        request(url, body, "POST", connectionConfiguration) { it.bufferedReader().readText() }

    override suspend fun putRequest(url: String, body: String, connectionConfiguration: ConnectionConfiguration) =
        request(url, body, "PUT", connectionConfiguration) { it.bufferedReader().readText() }

    override suspend fun <T> request(
        url: String,
        body: String?,
        method: String,
        connectionConfiguration: ConnectionConfiguration,
        bodyReader: suspend (InputStream) -> T
    ): NetworkResponse<T> = withContext(Dispatchers.IO) {
        try {
            val call = client.newBuilder()
                .followRedirects(connectionConfiguration.followRedirect)
                .connectTimeout(connectionConfiguration.connectionTimeout.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(connectionConfiguration.readTimeout.toLong(), TimeUnit.MILLISECONDS)
                .build()
                .newCall(
                    Request.Builder().url(url)
                        .method(method, body?.let { RequestBody.create(MediaType.parse("application/json"), it) })
                        .build()
                )
            call.execute().use { response ->
                NetworkResponse.Success(response.code(), bodyReader(response.body()!!.byteStream()), response.headers().toMultimap())
            }
        } catch (e: Exception) {
            NetworkResponse.Failure(0, e.toString())
        }
    }
}
