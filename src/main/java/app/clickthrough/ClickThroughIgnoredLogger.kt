/*
 * Lets ClickThroughAd report accepted clicks without depending on analytics types.
 */
package app.clickthrough

interface ClickThroughIgnoredLogger {
    fun log()
}
