/*
 * Starts an MRAID offer through startOffer, passing null as its last argument.
 */
package app.presentation

private fun DefaultPresentationController.showMraidOfferCoroutine(
    impressionId: String,
    timeout: Long,
    offerData: String,
    options: String,
    extras: String
) {
    startOffer(impressionId, timeout, offerData, null)
}
