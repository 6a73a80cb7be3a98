/*
 * Top-level response; events is null when the JSON lacks that key.
 */
package serverevents.web.dto

import com.google.gson.annotations.SerializedName

data class ServerEventsDto(@SerializedName("events") val events: List<ServerEventDto>? = null)
