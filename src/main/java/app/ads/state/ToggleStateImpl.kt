/*
 * Keeps two atomic flags and publishes their conjunction through a BehaviorSubject. The combined
 * state is true only while both enabled and active are set.
 */
package app.ads.state

import app.logging.AbstractLogger
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean

class ToggleStateImpl(
        enabledInitial: Boolean = false,
        activeInitial: Boolean = false,
        private val log: AbstractLogger) : ToggleState {

    private val enabled = AtomicBoolean(enabledInitial)
    private val active = AtomicBoolean(activeInitial)

    /**
     * Seeded from computeState during construction, which works because enabled and active are
     * initialized above it.
     */
    private val stateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(computeState())

    override var isActive: Boolean
        get() = active.get()
        set(value) {
            // compareAndSet(!value, value) succeeds only on a real change, so assigning the
            // current value emits nothing.
            if (active.compareAndSet(!value, value)) {
                stateSubject.onNext(computeState())
            }
        }

    override var isEnabled: Boolean
        get() = enabled.get()
        set(value) {
        if (enabled.compareAndSet(!value, value)) {
            stateSubject.onNext(computeState())
        }

    }


    /**
     * Subscribers get the latest value, without repeats, and nothing until it first becomes true.
     * For example, false, false, true, false yields true, false.
     */
    override fun observeState(): Observable<Boolean> = stateSubject
            .distinctUntilChanged()
            .skipWhile(IsFalsePredicate)

    fun computeState(): Boolean = isEnabled && isActive

    private object IsFalsePredicate : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean = !t
    }
}
