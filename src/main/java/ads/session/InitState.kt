package ads.session

import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KProperty

/**
 * Property delegate that holds an Int in an AtomicInteger, so reads and writes from different
 * threads are safe.
 */
class InitState {
    val state = AtomicInteger(0)

    operator fun getValue(cls: AdsFacade, property: KProperty<*>): Int = state.get()

    /**
     * The first write from the consent chain wins, so a later success or error signal cannot
     * overwrite it.
     */
    operator fun setValue(cls: AdsFacade, property: KProperty<*>, enabled: Int) {
        // The state leaves 0 only once; later values are ignored.
        state.compareAndSet(0, enabled)
    }
}
