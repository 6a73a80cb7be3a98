package app.lifecycle.state

/**
 * The app's state, as the activities give it.
 */
interface StateTracker
