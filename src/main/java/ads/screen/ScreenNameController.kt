/*
 * Screen change listener that also exposes the current and previous screen names.
 */
package ads.screen

interface ScreenNameController : ScreenChangeListener {
    val currentScreen: String?
    val previousScreen: String?
}
