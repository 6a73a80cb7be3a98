package app.foreground

import android.os.Looper
import analytics.core.EventListener
import app.event.AnalyticsEvent
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.Locale
import kotlin.math.roundToInt
import timing.step.TimeStep

/**
 * Returns true if current thread is main, false otherwise.
 */
internal val isMainThread: Boolean
    get() = Looper.myLooper() == Looper.getMainLooper()

/**
 * Returns the element mapped by [name] as Int value or null.
 */
fun JsonObject.asIntOrNull(name: String): Int? {
    // Yields null for a missing member, JsonNull, an object or an array. A non-numeric string
    // primitive throws NumberFormatException.
    return (get(name) as? JsonPrimitive)?.asInt
}

fun JsonObject.asLongOrNull(name: String): Long? {
    return (get(name) as? JsonPrimitive)?.asLong
}

fun JsonObject.asStringOrNull(name: String): String? {
    return (get(name) as? JsonPrimitive)?.asString
}

/**
 * Returns true if event has data, false otherwise.
 */
fun AnalyticsEvent.hasData(): Boolean = data.size() > 0

/**
 * Returns int value mapped by [memberName] or [defaultValue] if no such mapping.
 */
fun JsonObject.getIntOrDefault(memberName: String, defaultValue: Int = 0): Int {
    var result = defaultValue
    if (has(memberName)) {
        // A member present as JsonNull, an object or an array throws here instead of returning the
        // default.
        result = get(memberName).asInt
    }
    return result
}

/**
 * Returns json element mapped by [memberName] or null.
 */
fun JsonObject.getOrNull(memberName: String): JsonObject? = if (has(memberName)) getAsJsonObject(memberName) else null

/**
 * Formats the duration from [start] to [end] with [timeStep], or zero if [start] is negative or not before [end].
 */
internal fun formatDuration(start: Long, end: Long, timeStep: TimeStep): String {
    // A negative start or a start after end gives 0. For example, start 5000 and end 2000 format
    // as zero units.
    val duration = if (start in 0..end) end - start else 0
    return formatTimeStep(duration, timeStep)
}

/**
 * Formats [duration] as the rounded number of [timeStep] units, scaled per time step.
 */
internal fun formatTimeStep(duration: Long, timeStep: TimeStep): String {
    // Async steps round to whole units, then scale. For example, 2.6 units with TEN_MINUTES rounds
    // to 3 and scales to 3 × 0.1, giving "0.3".
    return if (timeStep.isAsync) {
        "%.1f".format(
            Locale.US,
            ((duration.toFloat() / timeStep.durationMs).roundToInt() * when (timeStep) {
                TimeStep.STEP_01S -> 0.1F
                TimeStep.STEP_05S -> 0.5F
                else -> 1F
            })
        )
    } else {
        // Whole ticks are scaled to seconds. For example, 7 ticks of SECONDS_FIVE give "35", and 2
        // ticks of SECONDS_THIRTY give "60".
        val tick = (duration.toFloat() / timeStep.durationMs).roundToInt().toLong()
        return when (timeStep) {
            TimeStep.STEP_5S -> tick * 5
            TimeStep.STEP_30S -> tick * 30
            else -> tick
        }.toString()
    }
}

fun AnalyticsEvent.deliverTo(listener: EventListener) {
    listener.onEvent(this)
}
