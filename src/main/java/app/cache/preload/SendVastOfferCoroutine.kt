/*
 * Calls cachedVastOfferWithDirective on the JavaScript preload controller with the ad's JSON and
 * the width text, so initializePreload must run first.
 */
package app.cache.preload

import app.omid.util.evaluateJs
import org.json.JSONObject

internal suspend fun PreloadController.sendVastOffer(ad: JSONObject, width: String) {
    val msg = StringBuilder("HYPRPreloadController.cachedVastOfferWithDirective(")
        .append(ad)
        .append(", ").append(width)
        .append(')')
        .toString()
    evaluateJs(jsEngine, msg, null)
}
