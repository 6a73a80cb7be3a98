/*
 * Base callback that the repository invokes with each distinct ads config.
 */
package e.a.a.config

internal abstract class AdsConfigListener {
    abstract fun onConfigChanged(config: AdsConfig)
}
