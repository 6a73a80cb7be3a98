/*
 * Starts a webtraffic offer through startOffer with the playlist URL and null.
 */
package app.presentation

private fun DefaultPresentationController.showWebtrafficOfferCoroutine(
    impressionId: String,
    timeout: Long,
    playlistUrl: String,
    extras: String
) {
    startOffer(impressionId, timeout, playlistUrl, null)
}
