package app.attempt.analytics

import ad.attempt.data.ControllerAttemptData

/**
 * Listener for tracking data from [ControllerAttemptData] model.
 */
interface AttemptListener {

    /**
     * Track [ControllerAttemptData] model.
     *
     * @param data that will be tracked.
     */
    fun track(data: ControllerAttemptData)
}
