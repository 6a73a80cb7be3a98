package ads.settings

import app.safety.info.SafetyInfo

/**
 * Module settings.
 */
interface AdsSettings {

    /**
     * Current ad units configuration.
     */
    var config: SafetyInfo?

    /**
     * Update current ad units config timeout value.
     */
    fun setTimeout(timeoutMs: Long)

    /**
     * Update current delay before first fullscreen ad.
     */
    fun setDelay(delkaySec: Long)

    /**
     * `true` if module is active. False - otherwise. Set module active/deactivated.
     */
    var isActive: Boolean

}
