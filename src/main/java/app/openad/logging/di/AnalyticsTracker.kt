/*
 * Pairs the analytics event sink with the provider of shared event properties.
 */
package app.openad.logging.di

import analytics.core.EventListener
import event.providers.EventPropertyProvider

internal interface AnalyticsTracker {

    val analytics: EventListener

    val commonInfo: EventPropertyProvider
}
