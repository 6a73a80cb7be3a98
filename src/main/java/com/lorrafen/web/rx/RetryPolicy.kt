/*
 * Retry handler with the signature RxJava's retryWhen takes: it receives the stream of errors and
 * returns a stream whose emissions trigger resubscription. apply flat-maps each error through a
 * RetryDelayFunction that shares this policy's attemptIndex. An error from that mapper ends the
 * retrying.
 */
package com.lorrafen.web.rx

import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.fuseable.ScalarCallable
import io.reactivex.internal.operators.flowable.FlowableEmpty
import io.reactivex.internal.operators.flowable.FlowableFlatMap
import io.reactivex.internal.operators.flowable.FlowableScalarXMap
import io.reactivex.Flowable

open class RetryPolicy(val retryRule: IntArray = intArrayOf(3, 7, 15), val repeatLast: Boolean = false) : Function<Flowable<Throwable>, Flowable<*>> {

    var attemptIndex = 0

    override fun apply(attempts: Flowable<Throwable>): Flowable<*> {
        val mapper = RetryDelayFunction(this)
        val bufferSize = Flowable.bufferSize()
        // flat-maps every failed attempt to its retry delay
        ObjectHelper.verifyPositive(bufferSize, "maxConcurrency")
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        // A scalar error source is mapped directly, and a null scalar gives an empty stream; other
        // sources use FlowableFlatMap with bufferSize as both concurrency and prefetch.
        return if (attempts is ScalarCallable<*>) {
            @Suppress("UNCHECKED_CAST")
            val value = (attempts as ScalarCallable<Throwable>).call()
            if (value == null) FlowableEmpty.INSTANCE else FlowableScalarXMap.scalarXMap(value, mapper)
        } else {
            FlowableFlatMap(attempts, mapper, false, bufferSize, bufferSize)
        }
    }

    /**
     * Hook called with each chosen delay before its timer starts; the base version does nothing.
     */
    open fun recordAttempt(delay: Int) {}

}
