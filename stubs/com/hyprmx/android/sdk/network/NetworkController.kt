// Stand-in for the offer SDK's HTTP client type (the outside offer SDK is not rebuilt here): the
// requests that its callers make, each answering a NetworkResponse.
package com.hyprmx.android.sdk.network

import java.io.InputStream

interface NetworkController {
    suspend fun getRequest(
        url: String,
        connectionConfiguration: ConnectionConfiguration = ConnectionConfiguration()
    ): NetworkResponse<String>

    suspend fun postRequest(
        url: String,
        body: String,
        connectionConfiguration: ConnectionConfiguration = ConnectionConfiguration()
    ): NetworkResponse<String>

    suspend fun putRequest(
        url: String,
        body: String,
        connectionConfiguration: ConnectionConfiguration = ConnectionConfiguration()
    ): NetworkResponse<String>

    /** Reads a successful answer's body with [bodyReader]. */
    suspend fun <T> request(
        url: String,
        body: String? = null,
        method: String = "GET",
        connectionConfiguration: ConnectionConfiguration = ConnectionConfiguration(),
        bodyReader: suspend (InputStream) -> T
    ): NetworkResponse<T>
}
