/*
 * Empty listener type that declares no callbacks.
 */
package sdk.initialization;

public interface StateListener {
}
