/*
 * Contract for sending a named event and checking whether that event is enabled.
 */
package ads.events

interface EventListener {
    fun sendEvent(event: String)
    fun isEnabled(event: String): Boolean
}
