package app.recorder

import analytics.event.BridgeEventListener

/**
 * Records the page times of one shown offer for the event controller it reports to.
 */
class AdState(val eventController: BridgeEventListener)
