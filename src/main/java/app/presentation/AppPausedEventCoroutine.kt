package app.presentation

/**
 * Tells the web content over the bridge that the app was paused.
 */
suspend fun WebViewPresentationEventController.sendAppPaused() {
    bridge.sendEvent("hyprAdPresentationChanged", "app_paused")
}
