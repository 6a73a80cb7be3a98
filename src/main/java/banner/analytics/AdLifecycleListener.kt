/*
 * Callbacks that a displayed banner reports: impression shown and user click.
 */
package banner.analytics

interface AdLifecycleListener {
    fun onImpressionShown()
    fun onClicked()
}
