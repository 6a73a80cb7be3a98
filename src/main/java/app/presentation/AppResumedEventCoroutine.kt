package app.presentation

/**
 * Tells the web content over the bridge that the app resumed.
 */
suspend fun WebViewPresentationEventController.sendAppResumed() {
    bridge.sendEvent("hyprAdPresentationChanged", "app_resumed")
}
