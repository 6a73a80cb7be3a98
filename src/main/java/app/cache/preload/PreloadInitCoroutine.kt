/*
 * Creates the JavaScript preload controller, sized to the viewport, by evaluating its constructor
 * statement on jsEngine.
 */
package app.cache.preload

import app.omid.util.evaluateJs

internal suspend fun PreloadController.initializePreload() {
    val svc = StringBuilder("const HYPRPreloadController = new PreloadController(")
        .append(viewportWidth)
        .append(", ").append(viewportHeight)
        .append(");")
        .toString()
    evaluateJs(jsEngine, svc, null)
}
