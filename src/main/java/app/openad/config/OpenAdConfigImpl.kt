/*
 * Plain value holder; as a data class it compares equal by all three fields.
 */
package app.openad.config

internal data class OpenAdConfigImpl(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    override val retryStrategy: List<Long>,
) : OpenAdConfig
