/*
 * Per-format config whose only member says whether that format is enabled.
 */
package ads.mediator.config

interface MediatorConfig {

    val isEnabled: Boolean
}
