/*
 * Hands out retry delays from a list, advancing one step per read and staying on the last entry,
 * with the index guarded by a lock. Construction subscribes to two streams that reset the index to
 * zero: connection changes after the first emission that report true, and foreground-state codes
 * equal to 101. setStrategy swaps in a new list while keeping the position near the delay that was
 * due next.
 */
package app.ads.state

import app.lifecycle.appstate.ApplicationStateSource
import app.network.NetworkManager
import io.reactivex.functions.Predicate
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ListRetryStrategy(
        strategy: List<Long>,
        connectionManager: NetworkManager,
        applicationTracker: ApplicationStateSource
) : RetryStrategy {

    private val lock: ReentrantLock = ReentrantLock()

    /**
     * Points at the delay the next read returns. It is kept within 0 until strategy.size - 1.
     */
    private var index: Int = 0

    var strategy: List<Long> = strategy
        private set

    init {
        require(strategy.isNotEmpty()) { "Retry Strategy can't be empty" }

        //Reset strategy on connection
        connectionManager.observeConnection()
                .skip(1)
                .filter(IsTruePredicate)
                .doOnNext { reset() }
                .subscribe()

        //Reset strategy on application state 101
        applicationTracker.observeForeground(true)
                .filter(IsCode101Predicate)
                .doOnNext { reset() }
                .subscribe()
    }

    /**
     * For example, with [5, 10, 30], successive reads return 5, 10, 30, 30 and so on.
     */
    override val nextDelay: Long
        get() = lock.withLock {
            strategy[index].also {
                if (index + 1 < strategy.size) index++
            }
        }

    override fun setStrategy(value: List<Long>) {
        if (strategy == value) return

        lock.withLock {
            // A strategy still at its first step stays at index 0 in the new list.
            val newIndex = if (index == 0) {
                0
            } else {
                val elementAtCurrentIndex = strategy[index]
                value.indexOf(elementAtCurrentIndex)
            }.let { idx ->
                if (idx < 0) {
                    // If the delay due next is absent from the new list, the position moves to the
                    // first value at or above it, or else to the last value. For example, with 10
                    // due in [5, 10, 30], switching to [4, 8, 20] lands on 20.
                    val nearestValue = value
                            .firstOrNull { it >= strategy[index] }
                            ?: value.last()
                    value.indexOf(nearestValue)
                } else {
                    idx
                }
            }
            index = newIndex
            strategy = value
        }
    }

    override fun reset() {
        lock.withLock { index = 0 }
    }

    private object IsTruePredicate : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean = t
    }

    private object IsCode101Predicate : Predicate<Int> {
        override fun test(t: Int): Boolean = t == 101
    }
}
