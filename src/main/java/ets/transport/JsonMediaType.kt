/*
 * Shared UTF-8 JSON content type used for every tracking request body.
 */
package ets.transport

import okhttp3.MediaType

internal object JsonMediaType {

    val JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8")

}
