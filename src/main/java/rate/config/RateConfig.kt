/*
 * Adds scheduling values to the dialog text; start, interval and limit drive shouldShowRate, while
 * limit and version drive RateManager.
 */
package rate.config

internal interface RateConfig : RateDialogContent {

    val isEnabled: Boolean

    val start: Int

    val interval: Int

    val limit: Int

    val version: Int
}
