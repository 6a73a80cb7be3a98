/*
 * Sends one stored event by id and clears stored events.
 */
package e.a.e.a.sync

interface EventSender {
    fun sendEvent(eventId: Long): Int

    fun clearAll()
}
