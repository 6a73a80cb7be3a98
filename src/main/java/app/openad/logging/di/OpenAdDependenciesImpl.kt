/*
 * Supplies the analytics sink and shared event properties, and also carries a time provider that
 * AnalyticsTracker does not expose.
 */
package app.openad.logging.di

import analytics.core.EventListener
import event.providers.EventPropertyProvider
import app.util.lazy.TimeProvider

internal class OpenAdDependenciesImpl(
    val calendar: TimeProvider,
    override val analytics: EventListener,
    override val commonInfo: EventPropertyProvider,
) : AnalyticsTracker
