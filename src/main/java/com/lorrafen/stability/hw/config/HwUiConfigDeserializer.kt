/*
 * Turns a JSON config tree into a HwUiConfig by reading hw_ui.acceleration_enabled and passing the
 * resulting flag to HwUiConfigImpl, for use by Gson.
 */
package com.lorrafen.stability.hw.config

import app.foreground.asIntOrNull
import app.foreground.getOrNull
import app.stability.hwui.config.HwUiConfig
import app.stability.hwui.config.HwUiConfigImpl
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class HwUiConfigDeserializer : JsonDeserializer<HwUiConfig> {
    companion object {
        private const val JSON_HW_UI = "hw_ui"
        private const val JSON_ACCELERATION_ENABLED = "acceleration_enabled"
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): HwUiConfig {
        // A non-object root becomes null here, so the chain below falls to the true default; a
        // present value maps to true only when it is 1, so 0 or 2 give false.
        val jsonObject = json as? JsonObject
        // Acceleration stays enabled unless the config explicitly sets another value
        val isAccelerationEnabled = jsonObject?.getOrNull(JSON_HW_UI)
            ?.asIntOrNull(JSON_ACCELERATION_ENABLED)
            ?.toInt()
            ?.let { it == 1 } ?: true

        return HwUiConfigImpl(isAccelerationEnabled)
    }
}
