/*
 * Creates the JavaScript presentation controller by evaluating its constructor with a JSON object
 * holding userId, such as {"userId":"u1"}.
 */
package app.presentation

import app.omid.util.evaluateJs
import org.json.JSONObject

internal suspend fun DefaultPresentationController.initializePresentation() {
    val svc = StringBuilder("const HYPRPresentationController = new PresentationController(")
        .append(JSONObject().put("userId", userId))
        .append(");")
        .toString()
    evaluateJs(jsEngine, svc, null)
}
