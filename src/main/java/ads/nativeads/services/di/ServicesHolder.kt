/*
 * A concrete CalendarProvider that also carries an analytics listener and an event property
 * provider, the type NativeAdServicesImpl casts to.
 */
package ads.nativeads.services.di

import analytics.core.EventListener
import app.util.lazy.TimeProvider
import event.providers.EventPropertyProvider

internal class ServicesHolder(
        val analytics: EventListener,
        val commonInfo: EventPropertyProvider,
        override val calendar: TimeProvider
) : CalendarProvider
