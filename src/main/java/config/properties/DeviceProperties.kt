/*
 * At construction, reads the device type resource and the ads module version, then writes both,
 * with Build.DEVICE, into the property store.
 */
package config.properties

import analytics.core.PropertyStore
import analytics.module.AnalyticsModule
import android.content.Context
import android.os.Build
import com.lorrafen.sort.puzzle.R

internal class DeviceProperties(context: Context, private val analyticsApi: PropertyStore) {

    val deviceType: String = context.getString(R.string.device_type)

    // Falls back to a fixed version when the ads module's BuildConfig can't be read
    val version: String = try {
        // Reflection reads the static VERSION_NAME field; a missing class, a missing field or a
        // null value (via !!) all throw and land in the catch.
        Class.forName("com.lorrafen.ads.BuildConfig").getField("VERSION_NAME").get(null)!!.toString()
    } catch (ex: Exception) {
        AnalyticsModule.d { "Ads module version lookup failed: ${ex.localizedMessage}" }
        "3.10.1"
    }

    init {
        analyticsApi.setProperty("device", Build.DEVICE)
        analyticsApi.setProperty("device_type", deviceType)
        analyticsApi.setProperty("ads_module", version)
    }
}
