/*
 * Tells the JavaScript presentation controller to show an ad, passing the placement name as a
 * quoted string.
 */
package app.presentation

import ad.placement.delegate.PlacementImpl
import app.omid.util.evaluateJs

internal suspend fun DefaultPresentationController.showAdCoroutine(placement: PlacementImpl) {
    val slot = placement.name
    val msg = "HYPRPresentationController.showAd('$slot');"
    evaluateJs(jsEngine, msg, null)
}
