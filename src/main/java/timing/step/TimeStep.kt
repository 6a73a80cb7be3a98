/*
 * Interval steps in milliseconds; only the 100 ms and 500 ms ones are async.
 */
package timing.step

internal enum class TimeStep(val isAsync: Boolean, val durationMs: Long) {
    STEP_1MS(false, 1),
    STEP_01S(true, 100),
    STEP_05S(true, 500),
    STEP_1S(false, 1000),
    STEP_5S(false, 5000),
    STEP_30S(false, 30000),
    STEP_1M(false, 1000 * 60),
    STEP_1H(false, 1000 * 60 * 60)
}
