package sdk.core.tracking.formatter;

/**
 * Turns the events that an events sender sends into the body of its request; a request config
 * must name one.
 */
public interface EventsFormatter {
}
