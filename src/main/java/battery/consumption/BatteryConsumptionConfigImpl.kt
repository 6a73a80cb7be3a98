package battery.consumption

/**
 * Plain value holder built by the config deserializers; the interval is in milliseconds.
 */
data class BatteryConsumptionConfigImpl(
    private val enabled: Boolean,
    private val trackingInterval: Long
) : BatteryConsumptionConfig {

    override val isEnabled: Boolean
        get() = enabled

    /**
     * Returned as stored, with no range check, so a zero or negative interval reaches callers.
     */
    override fun getTrackingIntervalMillis(): Long = trackingInterval
}
