package app.battery.timer

/**
 * A timer that can be started and stopped.
 */
interface IntervalTimer {

    fun start()

    fun stop()
}
