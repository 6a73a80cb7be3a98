/*
 * Callback the screenshot tracker calls for each distinct image URI emitted.
 */
package ads.screenshot

internal interface ScreenshotListener {
    fun onScreenshot()
}
