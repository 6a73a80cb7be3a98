/*
 * Plain value holder behind HwUiConfig and its DEFAULT instance.
 */
package app.stability.hwui.config

internal data class HwUiConfigImpl(
    override val isAccelerationEnabled: Boolean
) : HwUiConfig
