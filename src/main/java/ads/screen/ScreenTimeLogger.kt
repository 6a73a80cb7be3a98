/*
 * Holds the event listener that screen time events are dispatched to.
 */
package ads.screen

import analytics.core.EventListener

internal class ScreenTimeLogger(val analytics: EventListener)
