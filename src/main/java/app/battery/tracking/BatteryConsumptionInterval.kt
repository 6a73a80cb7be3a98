/*
 * Holds the result of one tracking period: start and end snapshots, timing and a charging flag,
 * plus a mutable builder for a period that is still open.
 */
package app.battery.tracking

data class BatteryConsumptionInterval(
    val foregroundStartTimestamp: Long,
    val trackingIntervalMillis: Long,
    val startData: BatteryConsumptionData,
    val endData: BatteryConsumptionData,
    val wasCharged: Boolean
) {

    /**
     * Snapshots stay null until taken, so BatteryTracker checks startData before building an
     * interval.
     */
    class IntervalBuilder {
        var foregroundStartTimestamp: Long = 0
        var trackingIntervalMillis: Long = 0
        var startData: BatteryConsumptionData? = null
        var endData: BatteryConsumptionData? = null
        var wasCharged: Boolean = false
    }
}
