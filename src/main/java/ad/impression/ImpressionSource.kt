/*
 * Reacts to screen changes and ad loads, and exposes providers for show and click event
 * properties.
 */
package ad.impression

import app.ad.loader.AdLoadHandler
import ads.screen.ScreenChangeListener
import event.providers.EventPropertyProvider

interface ImpressionSource : ScreenChangeListener, AdLoadHandler {

    val showEvents: EventPropertyProvider

    val clickEvents: EventPropertyProvider
}
