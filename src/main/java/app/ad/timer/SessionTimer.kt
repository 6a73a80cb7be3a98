package app.ad.timer

/**
 * Counts the time spent in the app into [SessionTimerSettings]; kept alive by the analytics
 * controller.
 */
interface SessionTimer
