package ads.settings

import app.safety.info.SafetyInfo

/**
 * Module settings.
 */
interface AdsSettings {

    /**
     * Current ad units configuration.
     */
    val config: SafetyInfo?

    /**
     * Update current ad units config timeout value.
     */
    fun setTimeout(timeoutMs: Long)

    /**
     * Update current delay before first fullscreen ad.
     */
    fun setDelay(delkaySec: Long)

    /**
     * @return `true` if module is active. False - otherwise.
     */
    fun isActive(): Boolean

    /**
     * Set module active/deactivated
     * @param isActive Active
     */
    fun setActive(isActive: Boolean)

    /**
     * Update current ad units config value.
     */
    fun setConfig(config: SafetyInfo)

}
