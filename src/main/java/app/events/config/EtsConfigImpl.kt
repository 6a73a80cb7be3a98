package app.events.config

/**
 * @property isEnabled feature is enabled
 * @property eventLifetimeDays lifetime of an event, in days
 * */
internal data class EtsConfigImpl(
    override val isEnabled: Boolean,
    override val eventLifetimeDays: Int,
    override val batchTimeThresholdSeconds: Long,
    override val batchThresholdCount: Int
) : EtsConfig
