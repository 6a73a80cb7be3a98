/*
 * Runs RetryPolicy as a retryWhen handler over a Single that always fails. The computation
 * scheduler is swapped for a TestScheduler, so retry delays pass only when the test advances that
 * clock. Each subscription attempt bumps attempts and throws "try N".
 */
package com.lorrafen.web.rx

import io.reactivex.Single
import io.reactivex.schedulers.TestScheduler
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.concurrent.TimeUnit

class RetryPolicyTest {

    private val clock = TestScheduler()
    private var attempts = 0
    private val failing = Single.fromCallable<String> { attempts++; throw IllegalStateException("try $attempts") }

    @Before
    fun useTestClock() = RxJavaPlugins.setComputationSchedulerHandler { clock }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun retriesAfterEachDelayThenFailsWithTheLastError() {
        val recorded = mutableListOf<Int>()
        val policy = object : RetryPolicy(intArrayOf(3, 7)) {
            override fun recordAttempt(delay: Int) {
                recorded += delay
            }
        }
        val observer = failing.retryWhen(policy).test()

        // Subscribing made attempt 1; after 3 s attempt 2 runs, after 7 more attempt 3, and with
        // no delays left attempt 3's error ends the stream.
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        assertEquals(2, attempts)
        clock.advanceTimeBy(7, TimeUnit.SECONDS)
        assertEquals(3, attempts)

        observer.assertError { it.message == "try 3" }
        assertEquals(listOf(3, 7), recorded)
    }

    @Test
    fun repeatLastKeepsRetryingWithTheLastDelay() {
        val observer = failing.retryWhen(RetryPolicy(intArrayOf(2), repeatLast = true)).test()

        // The one delay of 2 is reused, so 6 s give three retries after the first attempt, 4 in
        // all, and the stream stays open.
        clock.advanceTimeBy(2 + 2 + 2, TimeUnit.SECONDS)

        assertEquals(4, attempts)
        observer.assertNotTerminated()
    }
}
