/*
 * Display-stage callbacks of an open ad, each reported as one analytics event.
 */
package app.openad.logging

internal interface AdLogger {

    fun onImpression()

    fun onClosed()

    fun onViewFailed()

    fun onExpired()
}
