/*
 * Listener interface that declares no methods for implementers to provide.
 */
package app.preferences;

public interface StorageListener {

}
