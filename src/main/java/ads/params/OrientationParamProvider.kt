/*
 * Adds an "orientation" string to each analytics event being built. The current resource
 * configuration's orientation is mapped to "land" or "port", and any other value becomes "undef".
 */
package ads.params

import app.event.AnalyticsEvent
import event.providers.EventPropertyProvider
import android.content.res.Configuration
import android.content.res.Resources

internal class OrientationParamProvider(private val resources: Resources) :
    EventPropertyProvider {

    override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        eventBuilder.putString("orientation", resources.configuration.orientation.toOrientationName())
    }

    private fun Int.toOrientationName(): String = when (this) {
        Configuration.ORIENTATION_LANDSCAPE -> "land"
        Configuration.ORIENTATION_PORTRAIT -> "port"
        else -> "undef"
    }
}
