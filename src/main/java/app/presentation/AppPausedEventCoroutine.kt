/*
 * Sends an app_paused value as a hyprAdPresentationChanged custom event through the bridge.
 */
package app.presentation

internal suspend fun WebViewPresentationEventController.sendAppPaused() {
    bridge.sendCustomEvent("hyprAdPresentationChanged", "app_paused")
}
