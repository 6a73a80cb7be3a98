/*
 * Lifecycle observer type with no methods of its own, required non-null by the preload manager and
 * view constructors.
 */
package q.b.a.a.jsbridge;

import androidx.lifecycle.LifecycleObserver;

public interface PowerSaveModeSource extends LifecycleObserver {
}
