package app.sdk.internal.network.http

/**
 * A request to send: the URL, its query, the content type and the body.
 */
class HttpRequestBody(
    val url: String,
    val query: String?,
    val contentType: String,
    val body: ByteArray
)
