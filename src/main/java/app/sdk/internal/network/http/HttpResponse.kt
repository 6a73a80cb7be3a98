package app.sdk.internal.network.http

/**
 * The status code and the body of an answer.
 */
class HttpResponse(val code: Int, val body: String)
