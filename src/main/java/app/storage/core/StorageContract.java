/*
 * Empty interface with no members.
 */
package app.storage.core;

public interface StorageContract {
}
