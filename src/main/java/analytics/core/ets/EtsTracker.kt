/*
 * Defines the single entry point for sending an EtsEvent to the ETS pipeline.
 */
package analytics.core.ets

import e.a.e.a.sync.EtsEvent

interface EtsTracker {

    fun track(event: EtsEvent)
}
