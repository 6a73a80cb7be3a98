/*
 * Sends an app_resumed value as a hyprAdPresentationChanged custom event through the bridge.
 */
package app.presentation

internal suspend fun WebViewPresentationEventController.sendAppResumed() {
    bridge.sendCustomEvent("hyprAdPresentationChanged", "app_resumed")
}
