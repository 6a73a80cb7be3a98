package app.battery.tracking

import android.os.BatteryManager
import analytics.core.EventListener
import app.analytics.event.Event
import timing.step.TimeStep
import app.common.time.formatDuration
import app.common.time.formatTimeStep
import com.lorrafen.web.connection.ConnectionStatusProvider

class BatteryConsumptionReporter(
    private val analytics: EventListener,
    private val connectionInfoProvider: ConnectionStatusProvider
) : BatteryConsumptionListener {

    /**
     * Sends one analytics event per interval; health comes from the end reading only.
     */
    override fun onConsumptionInterval(data: BatteryConsumptionInterval) {
        val systemEvent = Event.Builder("ad_battery_consumption").apply {
            connectionInfoProvider.fillEvent(this)
            val interval = data.trackingIntervalMillis
            val timeString = interval.formatTimeStep(TimeStep.STEP_1S)
            put("time_1s", timeString)
            // Foreground length runs from the foreground start to the end snapshot, not the
            // interval start.
            val foregroundEvents = data.foregroundStartTimestamp.formatDuration(data.endData.timestamp, TimeStep.STEP_1S)
            put("foreground_length_1s", foregroundEvents)
            put("battery_level_start", data.startData.batteryLevel)
            put("battery_level_end", data.endData.batteryLevel)
            put("battery_temperature_start", data.startData.batteryTemperature)
            put("battery_temperature_end", data.endData.batteryTemperature)
            // Android health codes not listed here, including unspecified and failure, are
            // reported as unknown.
            val healthState = when (data.endData.batteryHealth) {
                BatteryManager.BATTERY_HEALTH_GOOD -> "good"
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> "overheat"
                BatteryManager.BATTERY_HEALTH_DEAD -> "dead"
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "over_voltage"
                BatteryManager.BATTERY_HEALTH_COLD -> "cold"
                else -> "unknown"
            }
            put("battery_health", healthState)
            // Sent as 1 if charging was seen at any point during the interval, else 0.
            val chargerValue = if (data.wasCharged) 1 else 0
            put("charger", chargerValue)
        }.build()
        systemEvent.send(analytics)
    }
}
