/*
 * One snapshot of battery level, temperature and health, with the time it was taken.
 */
package app.battery.tracking

data class BatteryConsumptionData(
    val timestamp: Long,
    val batteryLevel: Int,
    val batteryTemperature: Float,
    val batteryHealth: Int
)
