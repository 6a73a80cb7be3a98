/*
 * Starts a web offer through startOffer with the URL and null.
 */
package app.presentation

private fun DefaultPresentationController.showWebOfferCoroutine(
    impressionId: String,
    timeout: Long,
    url: String,
    extras: String
) {
    startOffer(impressionId, timeout, url, null)
}
