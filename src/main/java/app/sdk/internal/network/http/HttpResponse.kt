package app.sdk.internal.network.http

/**
 * The status code, the headers and the body of an answer.
 */
class HttpResponse(
    @JvmField val statusCode: Int,
    @JvmField val headers: Map<String, List<String>>?,
    @JvmField val body: String
)
