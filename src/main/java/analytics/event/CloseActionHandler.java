/*
 * Empty interface with no methods, usable only as a type.
 */
package analytics.event;

public interface CloseActionHandler {
}
