package com.common.ext

import java.util.concurrent.TimeUnit

/**
 * The configured number, or [default] when it is missing or outside [min]..[max].
 */
fun <T : Comparable<T>> T?.orDefault(min: T, max: T? = null, default: T): T =
    if (this == null || this < min || (max != null && this > max)) default else this

/**
 * A time in [unit]: the configured value, or [default] when it is missing or outside [min]..[max].
 */
fun Long?.orDefaultTime(unit: TimeUnit, min: Long, max: Long? = null, default: Long): Long =
    orDefault(min, max, default)

/**
 * True when this time in [unit] lies within [min]..[max].
 */
fun Long.isInTimeRange(unit: TimeUnit, min: Long, max: Long = Long.MAX_VALUE): Boolean = this in min..max
