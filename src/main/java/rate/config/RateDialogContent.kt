/*
 * The four dialog strings; RateConfig extends this, so each config carries them.
 */
package rate.config

internal interface RateDialogContent {

    val title: String

    val message: String

    val okText: String

    val cancelText: String
}
