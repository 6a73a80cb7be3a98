package ets.transport

import okhttp3.MediaType.Companion.toMediaType

internal object JsonMediaType {

    /**
     * Shared JSON media type for every request body this sender builds.
     */
    val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

}
