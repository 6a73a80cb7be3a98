package com.lorrafen.web.rx

import u.b.a0.j
import u.b.b0.c.g
import u.b.b0.e.b.q_2
import u.b.f

/**
 * Retry delays are in seconds; attemptIndex is shared state, so an instance tracks one retry
 * sequence.
 */
open class RetryPolicy(val retryRule: IntArray = intArrayOf(3, 7, 15), val repeatLast: Boolean = false) : j<f<Throwable>, f<*>> {

    var attemptIndex = 0

    /**
     * Each failed attempt is mapped to a timer through RetryDelayFunction. A failure from that
     * mapper ends the retries.
     */
    override fun apply(attempts: f<Throwable>): f<*> {
        val mapper = RetryDelayFunction(this)
        val bufferSize = f.a_4
        // flat-maps every failed attempt to its retry delay
        u.b.b0.b.b.a(bufferSize, "maxConcurrency")
        u.b.b0.b.b.a(bufferSize, "bufferSize")
        return if (attempts is g<*>) {
            @Suppress("UNCHECKED_CAST")
            val value = (attempts as g<Throwable>).call()
            // A scalar source holding null completes at once with no retries.
            if (value == null) u.b.b0.e.b.d.b else q_2(value, mapper)
        } else {
            u.b.b0.e.b.f(attempts, mapper, false, bufferSize, bufferSize)
        }
    }

    /**
     * Hook called with each delay before it is scheduled; the default ignores it.
     */
    open fun recordAttempt(delay: Int) {}

}
