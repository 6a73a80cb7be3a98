/*
 * Declares a tracker that is released through destroy when tracking ends.
 */
package ads.tracking.wrapping

interface AdTrackable {
    fun destroy()
}
