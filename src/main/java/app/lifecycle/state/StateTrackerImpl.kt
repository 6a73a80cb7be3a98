/*
 * Implements StateTracker on top of the ActivityTracker it is given.
 */
package app.lifecycle.state

import app.lifecycle.activity.ActivityTracker

internal class StateTrackerImpl(val activityTracker: ActivityTracker) : StateTracker
