/*
 * Sends stored events over HTTP to the tracking server as JSON POST requests and reduces the
 * outcome to a status code. A single event goes to /track or /adtrack; a batch is joined into one
 * JSON array sent to /pack or /adpack. Both carry the app id and adid headers. Responses below 500
 * give 0, while server errors and any exception give 4, and send blocks the calling thread until
 * the call ends.
 */
package ets.transport

import analytics.ets.connection.Request
import analytics.ets.connection.RequestSender
import analytics.ets.module.EtsTrackerModule
import app.network.GzipRequestInterceptor
import app.network.NetworkManager
import ets.transport.JsonMediaType.JSON_MEDIA_TYPE
import okhttp3.RequestBody

internal class EtsHttpSender(
    private val appId: String,
    private val testMode: Boolean,
    connectionManager: NetworkManager,
    private val eventDboSerializer: EventDboSerializer = EventDboSerializer()
) : RequestSender {


    /**
     * Copies the shared client's configuration via newBuilder and adds a gzip interceptor to this
     * sender's copy only.
     */
    private val httpClient = connectionManager.okHttpClient.newBuilder()
        .addInterceptor(GzipRequestInterceptor())
        .build()

    /**
     * Read on every send, so setting the lorrafen.server system property redirects traffic at
     * runtime; otherwise testMode picks the test or production host.
     */
    private fun getBaseUrl(): String {
        return System.getProperty("lorrafen.server") ?: if (testMode) {
            "https://ets-test.example"
        } else {
            "https://ets.example"
        }
    }

    override fun send(request: Request): Int {
        val okHtt3Request = when (request) {
            is Request.SingleEvent -> {
                okhttp3.Request.Builder().apply {
                    val event = request.event
                    method(
                        "POST",
                        RequestBody.create(
                            JSON_MEDIA_TYPE,
                            eventDboSerializer.serializeEvent(event)
                        )
                    )
                    // The path depends on the event's ad flag: an ad event posts to base +
                    // /adtrack, any other to base + /track.
                    url(
                        "${getBaseUrl()}${
                            if (event.isAdEvent) {
                                "/adtrack"
                            } else {
                                "/track"
                            }
                        }"
                    )
                    val adid = request.adid
                    header("x-easy-appid", appId)
                    header("x-easy-adid", adid)
                }.build()

            }
            is Request.BatchEvent -> {
                okhttp3.Request.Builder().apply {
                    val events = request.events
                    // The body is a JSON array: two events serialize as [{...},{...}], each
                    // element built by the same serializer as a single event.
                    method(
                        "POST",
                        RequestBody.create(
                            JSON_MEDIA_TYPE,
                            events.joinToString(
                                separator = "," ,
                                prefix = "[",
                                postfix = "]",
                                transform = { event ->
                                    eventDboSerializer.serializeEvent(event)
                                })
                        )
                    )
                    // The path is chosen from the first event alone; the ad flags of later events
                    // don't affect it.
                    url(
                        "${getBaseUrl()}${
                            if (events.first().isAdEvent) {
                                "/adpack"
                            } else {
                                "/pack"
                            }
                        }"
                    )

                    val adid = request.adid
                    header("x-easy-appid", appId)
                    header("x-easy-adid", adid)

                }.build()
            }
        }
        return try {
            // use closes the response, releasing the connection, whichever branch returns.
            httpClient.newCall(okHtt3Request).execute().use { okhttpRequest ->
                // Anything below a server error counts as delivered (0); server errors give 4
                if (okhttpRequest.code() in 200..499) {
                    0
                } else {
                    4
                }
            }
        } catch (e: Exception) {
            // Network and I/O failures from execute end here and are reported as 4, the same code
            // as a server error.
            EtsTrackerModule.d { "HttpSender failed on request: ${e.message ?: ""}" }
            4
        }
    }

}
