package battery.consumption

/**
 * The battery consumption tracking part of the remote config.
 */
interface BatteryConsumptionConfig {

    val isEnabled: Boolean

    /**
     * The value is in milliseconds, and the implementation returns it without conversion.
     */
    fun getTrackingIntervalMillis(): Long
}
