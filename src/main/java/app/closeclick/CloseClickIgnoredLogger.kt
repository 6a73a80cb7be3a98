/*
 * Lets CloseClickAd report corner taps without depending on analytics types.
 */
package app.closeclick

interface CloseClickIgnoredLogger {
    fun log()
}
