/*
 * Adapts a DeviceInfo built from the given Context to DeviceInfoProvider, mostly passing its
 * values straight through. Two values are derived here: the raw app version joins appVersion and
 * versionCode with a dot, and the time zone is formatted as a UTC offset string from the default
 * zone.
 */
package analytics.ets.common

import android.content.Context
import app.network.device.DeviceInfo
import java.util.TimeZone
import kotlin.math.abs

internal class DefaultDeviceInfoProvider(context: Context) : DeviceInfoProvider {

    private val deviceInfo: DeviceInfo = DeviceInfo(context)

    override fun appVersionRaw(): String =
        "${deviceInfo.appVersion}.${deviceInfo.versionCode}"

    override fun deviceUuid(): String? = deviceInfo.deviceUuid

    override fun osVersion(): String = deviceInfo.osVersion

    override fun osName(): String = deviceInfo.os

    override fun timeZone(): String {
        with(TimeZone.getDefault()) {
            // rawOffset excludes daylight saving. For example, -19800000 ms gives 5 hours and 30
            // minutes, formatted as UTC-05:30.
            val offsetMs = rawOffset
            val absOffsetMs = abs(offsetMs).toLong()
            val gmt = StringBuilder()
                .append("UTC")
                .append(if (offsetMs < 0) '-' else '+')
                .append((absOffsetMs / 3600000L).toString().padStart(2, '0'))
                .append(':')
                .append((absOffsetMs % 3600000L / 60000L).toString().padStart(2, '0'))
                .toString()
            return gmt
        }
    }

    override fun appVersion(): String = deviceInfo.appVersion

    override fun locale(): String = deviceInfo.locale.toLanguageTag()
}
