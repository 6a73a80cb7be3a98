/*
 * Per-format config holding only the enabled flag, compared by value.
 */
package ads.mediator.config

internal data class AdTypeMediatorConfigImpl(
    override val isEnabled: Boolean
) : MediatorConfig
