/*
 * Stores incoming events, returning a row id, and clears stored events.
 */
package e.a.e.a.sync

interface EventRecorder {
    fun record(event: EtsEvent): Long
    fun clearAll()
}
