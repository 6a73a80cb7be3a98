/*
 * Writes the previously shown screen name under the "screen" key of an event, which may be null
 * when no earlier screen exists.
 */
package ads.params

import ads.screen.ScreenNameController
import app.event.AnalyticsEvent
import event.providers.EventPropertyProvider

class PreviousScreenParamProvider(private val screenNameController: ScreenNameController) :
    EventPropertyProvider {

    override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        eventBuilder.putString("screen", screenNameController.previousScreen)
    }
}
