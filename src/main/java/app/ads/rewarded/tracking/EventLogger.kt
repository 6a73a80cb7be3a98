/*
 * Declares the display lifecycle callbacks for one rewarded ad; every callback except onExpired
 * carries a placement.
 */
package app.ads.rewarded.tracking

interface EventLogger {
    fun onExpired()
    fun onClick(placement: String)
    fun onImpression(placement: String)
    fun onViewFailed(placement: String)
    fun onClosed(placement: String)
    fun onFinished(placement: String)
}
