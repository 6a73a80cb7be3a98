package sdk.initialization

import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Requires initialize to have run, which defines HYPRInitializationController.
 */
fun InitializationController.javascriptUpgradeFailure(reason: String) {
    launch {
        // The reason is passed as a quoted JS string literal.
        jsEngine.evaluateJs(text = "HYPRInitializationController.javascriptUpgradeFailed(${JSONObject.quote(reason)});")
    }
}
