/*
 * Empty marker type for the listener held by EventsSender.
 */
package events.send;

public interface EventsListener {
}
