/*
 * Bundles the clock, the shared event properties and the analytics listener that the rewarded
 * event reporters read.
 */
package app.ads.rewarded.tracking.deps

import analytics.core.EventListener
import event.providers.EventPropertyProvider
import app.util.lazy.TimeProvider

interface EventConfig {
    val calendar: TimeProvider
    val commonInfo: EventPropertyProvider
    val analytics: EventListener
}
