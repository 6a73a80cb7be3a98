/*
 * Receives the name of the newly shown screen, where null clears it.
 */
package ads.screen

interface ScreenChangeListener {
    fun setScreen(screen: String?)
}
