/*
 * Config used before any remote values arrive: disabled, every number 0 and every text empty, so
 * shouldShowRate rejects it as invalid.
 */
package rate.config

internal class DefaultRateConfig : RateConfig {
    override val isEnabled: Boolean = false

    override val start: Int = 0

    override val interval: Int = 0

    override val limit: Int = 0

    override val version: Int = 0

    override val title: String = ""

    override val message: String = ""

    override val okText: String = ""

    override val cancelText: String = ""
}
