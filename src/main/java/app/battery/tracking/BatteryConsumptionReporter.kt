/*
 * Turns each finished consumption interval into one "ad_battery_consumption" analytics event.
 * Connection details are filled in first. Then come the interval and foreground length, formatted
 * at one-second steps, the start and end battery level and temperature, the end health and a
 * charger flag.
 */
package app.battery.tracking

import android.os.BatteryManager
import analytics.core.EventListener
import app.event.AnalyticsEvent
import timing.step.TimeStep
import app.foreground.formatDuration
import app.foreground.formatTimeStep
import com.lorrafen.web.connection.ConnectionStatusProvider

internal class BatteryConsumptionReporter(
    private val analytics: EventListener,
    private val connectionInfoProvider: ConnectionStatusProvider
) : BatteryConsumptionListener {

    override fun onConsumptionInterval(data: BatteryConsumptionInterval) {
        val systemEvent = AnalyticsEvent.AnalyticsEventBuilder("ad_battery_consumption").apply {
            connectionInfoProvider.fillEvent(this)
            val interval = data.trackingIntervalMillis
            val timeString = formatTimeStep(interval, TimeStep.STEP_1S)
            putString("time_1s", timeString)
            // Foreground length runs from the foreground start to the end snapshot's time, so it
            // can exceed time_1s when several periods pass in one foreground stay.
            val foregroundEvents = formatDuration(data.foregroundStartTimestamp, data.endData.timestamp, TimeStep.STEP_1S)
            putString("foreground_length_1s", foregroundEvents)
            putInt("battery_level_start", data.startData.batteryLevel)
            putInt("battery_level_end", data.endData.batteryLevel)
            putFloat("battery_temperature_start", data.startData.batteryTemperature)
            putFloat("battery_temperature_end", data.endData.batteryTemperature)
            // Health comes from the end snapshot only, and any android.os.BatteryManager health
            // code not listed here is reported as unknown.
            val healthState = when (data.endData.batteryHealth) {
                BatteryManager.BATTERY_HEALTH_GOOD -> "good"
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> "overheat"
                BatteryManager.BATTERY_HEALTH_DEAD -> "dead"
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "over_voltage"
                BatteryManager.BATTERY_HEALTH_COLD -> "cold"
                else -> "unknown"
            }
            putString("battery_health", healthState)
            // For example, wasCharged true is sent as 1 and false as 0.
            val chargerValue = if (data.wasCharged) 1 else 0
            putInt("charger", chargerValue)
        }.build()
        systemEvent.dispatchTo(analytics)
    }
}
