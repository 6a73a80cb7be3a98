/*
 * Starts a VAST offer through startOffer with the video URL and extras.
 */
package app.presentation

private fun DefaultPresentationController.showVastOfferCoroutine(
    impressionId: String,
    timeout: Long,
    videoUrl: String,
    extras: String
) {
    startOffer(impressionId, timeout, videoUrl, extras)
}
