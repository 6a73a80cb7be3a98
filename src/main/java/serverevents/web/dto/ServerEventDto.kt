/*
 * One server event as Gson reads it from short JSON keys; every field is nullable.
 */
package serverevents.web.dto

import com.google.gson.annotations.SerializedName

data class ServerEventDto(
        @SerializedName("e") val eventNameOrToken: String?,
        @SerializedName("p") val params: Map<String, Any>?,
        @SerializedName("n") val network: String?
)
