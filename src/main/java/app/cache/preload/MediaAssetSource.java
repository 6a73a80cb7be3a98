/*
 * Closeable marker interface, so implementers only need to provide close.
 */
package app.cache.preload;

import java.io.Closeable;

public interface MediaAssetSource extends Closeable {
}
