/*
 * Exposes the Adjust activity state by using reflection to read a private handler field of an
 * AdjustInstance, then keeps an ActivityStateProxy around that handler's state. Construction
 * captures the handler and either wraps its state at once or polls until one appears. Each
 * getState call first has the handler refresh its state with the current time, then returns the
 * proxy.
 */
package com.adjust.sdk

import android.annotation.SuppressLint
import app.logging.AbstractLogger
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
internal class ActivityStateProviderImpl(
        adjustInstance: AdjustInstance = Adjust.getDefaultInstance(),
        private val logger: AbstractLogger
) : ActivityStateProvider {

    private val activityHandler: ActivityHandler

    /**
     * Starts as a proxy over an empty ActivityState, so getState has something to return before
     * the handler has a state; it is replaced once a real state is found.
     */
    private var stateProxy = ActivityStateProxy(ActivityState())

    init {
        val adjustField = adjustInstance::class.java.getDeclaredField("activityHandler")
        adjustField.isAccessible = true
        // Construction throws if the instance class has no field of that name, or if the field
        // holds anything other than an ActivityHandler.
        activityHandler = adjustField.get(adjustInstance) as ActivityHandler

        subscribeForActivityUpdates()
    }

    private fun subscribeForActivityUpdates() {
        val curState = activityHandler.activityState
        // An existing state is wrapped directly; otherwise the polling below takes the first
        // non-null state and then stops, because firstElement ends the stream.
        if (curState != null) {
            stateProxy = ActivityStateProxy(curState)
        } else {
            // Poll every 500 ms (first check right away) until the handler has a state
            Observable.interval(500L, TimeUnit.MILLISECONDS)
                .startWith(0L)
                .filter { activityHandler.activityState != null }
                .map { ActivityStateProxy(activityHandler.activityState) }
                .firstElement()
                .subscribe(
                    { state ->
                        stateProxy = state
                    },
                    { }
                )
        }
    }

    private fun updateActivityState() {
        val method = activityHandler::class.java.getDeclaredMethod("updateActivityStateI", Long::class.java)
        method.isAccessible = true
        // Calls the handler's declared method by name with the current epoch milliseconds;
        // reflection throws if no such method taking a long exists.
        method.invoke(activityHandler, System.currentTimeMillis())
    }

    /**
     * Until polling finds a state, the returned proxy still wraps the empty placeholder.
     */
    override fun getState(): ActivityStateProxy {
        // Update timeSpentSeconds value
        updateActivityState()

        val timeSpentSeconds = stateProxy.timeSpentSeconds
        return stateProxy
    }
}
