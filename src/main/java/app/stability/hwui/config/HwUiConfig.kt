/*
 * Switch for hardware acceleration of WebViews, on unless config turns it off.
 */
package app.stability.hwui.config

interface HwUiConfig {
    val isAccelerationEnabled: Boolean

    companion object {
        val DEFAULT: HwUiConfig = HwUiConfigImpl(
            isAccelerationEnabled = true
        )
    }
}
