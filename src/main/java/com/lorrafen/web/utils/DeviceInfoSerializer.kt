/*
 * Flattens a DeviceInfo into one fixed set of string key/value pairs and writes them either as a
 * Gson JsonObject or as multipart form fields. buildParams is the single source of keys, so both
 * outputs carry the same keys. The Gson path uses the object Gson passes in, while the multipart
 * path uses the instance given to the constructor.
 */
package com.lorrafen.web.utils

import app.network.device.DeviceInfo
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import okhttp3.MultipartBody
import java.lang.reflect.Type

/**
 * deviceInfo is read only by the multipart serialize; the Gson serialize uses its info argument
 * instead, so the two can describe different devices.
 */
class DeviceInfoSerializer(private val deviceInfo: DeviceInfo) :
    JsonSerializer<DeviceInfo> {

    override fun serialize(
        info: DeviceInfo,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()

        val params = buildParams(info)
        for (item in params.iterator()) {
            val (key, value) = item
            // Each value is added as a JSON string, so values that buildParams converted from
            // other types appear quoted.
            json.addProperty(key, value)
        }

        return json
    }

    /**
     * Missing ids become empty strings rather than being dropped, so the key set stays the same.
     * locale, limitAdTracking and timeZoneOffset are turned into text with toString, e.g. a false
     * flag becomes "false".
     */
    internal fun buildParams(info: DeviceInfo): Map<String, String> {
        return mapOf(
            "source" to "launch",
            "devicetype" to info.deviceType,
            "device_codename" to info.device,
            "device_brand" to info.brand,
            "device_manufacturer" to info.manufacturer,
            "device_model" to info.model,
            "resolution_app" to info.screenSize,
            "resolution_real" to info.resolution,
            "platform" to info.os,
            "os_version" to info.osVersion,
            "locale" to info.locale.toString(),
            "google_ad_id" to (info.identityId ?: ""),
            "instance_id" to (info.installationId ?: ""),
            "adid" to (info.deviceUuid ?: ""),
            "app_id" to info.packageName,
            "app_version" to info.appVersion,
            "limited_ad_tracking" to info.limitAdTracking.toString(),
            "utc_offset" to info.timeZoneOffset.toString(),
            "app_version_code" to info.versionCode,
            "device_density_code" to info.densityBucket,
            "device_density" to info.densityDpi,
            "ads_version" to info.sdkVersion
        )
    }

    /**
     * Appends every parameter as a separate form field to the caller's builder, changing that
     * builder in place.
     */
    fun serialize(requestBody: MultipartBody.Builder) {
        val params = buildParams(deviceInfo)
        for (item in params.iterator()) {
            val (key, value) = item
            requestBody.addFormDataPart(key, value)
        }
    }
}
