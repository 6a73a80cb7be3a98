/*
 * Runs one blocking GET for server events when subscribed and emits the parsed DTO. The device
 * identity id is required, and without it the Single fails. An unreadable body still succeeds,
 * with an empty event list.
 */
package serverevents.web

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import okhttp3.CacheControl
import okhttp3.Request
import serverevents.web.dto.ServerEventsDto
import java.io.IOException

internal class ServerEventsLoader(private val dependencies: ServerEventsDependencies) : SingleOnSubscribe<ServerEventsDto> {

    @Throws(IOException::class)
    override fun subscribe(emitter: SingleEmitter<ServerEventsDto>) {
        val advertisingId = dependencies.deviceInfo.identityId
        // A missing id ends the Single with an error before any network call.
        if (advertisingId == null) {
            emitter.onError(RuntimeException("Can't load server events: advertisingId is null"))
            return
        }

        // A system property overrides the base URL when set, and FORCE_NETWORK bypasses the HTTP
        // cache.
        val request = Request.Builder()
                .url((System.getProperty("lorrafen.server") ?: "https://api.example") + "/events?revision=1")
                .addHeader("X-Easy-advertising-id", advertisingId)
                .addHeader("X-Easy-bundle-id", dependencies.deviceInfo.bundleId)
                .addHeader("X-Easy-platform", "android")
                 .cacheControl(CacheControl.FORCE_NETWORK)
                .get().build()

        val call = dependencies.client.newCall(request)
        // execute blocks the current thread; an IOException thrown here leaves subscribe, and
        // Single.create routes it to onError.
        val response = call.execute()
        // A failed read or parse falls back to an empty event list.
        val dto = runCatching {
            // use closes the response even when reading or parsing throws.
            response.use {
                // A null body is parsed as empty input; a null or failed parse reaches the
                // fallback below.
                dependencies.gson.fromJson(it.body()?.string() ?: "", ServerEventsDto::class.java)
            }
        }.getOrNull()

        // The fallback has an empty list, so MapDtoFunction yields no events.
        emitter.onSuccess(dto ?: ServerEventsDto(emptyList()))
    }
}
