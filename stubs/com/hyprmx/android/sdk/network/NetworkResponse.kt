// Stand-in for the offer SDK's HTTP answer type (the outside offer SDK is not rebuilt here).
package com.hyprmx.android.sdk.network

sealed class NetworkResponse<out T>(@JvmField val code: Int) {
    val isResponseCodeSuccessful: Boolean
        get() = code in 200..299

    /** An answer came: its code, body as read, and headers. */
    class Success<out T>(code: Int, @JvmField val value: T, @JvmField val headers: Map<String, List<String>>) :
        NetworkResponse<T>(code) {
        /** The body's length as the answer gives it (Content-Length), -1 when it gives none. */
        val length: Long
            get() = headers["content-length"]?.firstOrNull()?.toLongOrNull() ?: -1L
    }

    /** No answer could be read (code 0), or the body could not be read. */
    class Failure(code: Int, @JvmField val errorMessage: String) : NetworkResponse<Nothing>(code)
}
