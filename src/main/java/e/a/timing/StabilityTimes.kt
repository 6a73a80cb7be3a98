package e.a.timing

/**
 * Provides times metadata
 */
interface StabilityTimes {
    /** Foreground session time */
    val foregroundTime: Long
    /** Common background time */
    val backgroundTime: Long
    /** Time of no user interaction */
    val idleTime: Long
    /** Time of device is turned on */
    val uptime: Long
}
