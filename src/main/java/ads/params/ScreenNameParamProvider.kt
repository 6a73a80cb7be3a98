/*
 * Writes the controller's current screen name under the "screen" key, which is null when no screen
 * is set or it was cleared.
 */
package ads.params

import ads.screen.ScreenNameController
import app.event.AnalyticsEvent
import event.providers.EventPropertyProvider

class ScreenNameParamProvider(private val screenNameController: ScreenNameController) :
    EventPropertyProvider {

    override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        eventBuilder.putString("screen", screenNameController.currentScreen)
    }
}
