package sdk.initialization

import app.storage.core.JsEngine

/** Runs the script in the engine's WebView on the main thread. */
internal suspend fun JsEngine.evaluateJs(text: String) = app.omid.util.evaluateJs(this, text)
