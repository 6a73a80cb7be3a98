package analytics.ets.common

import e.a.e.a.sync.EtsEvent

/**
 * Adds some meta-information in the event.
 */
internal interface EventEnricher {

    /**
     * Enriches event with additional fields.
     */
    fun enrich(event: EtsEvent)
}
