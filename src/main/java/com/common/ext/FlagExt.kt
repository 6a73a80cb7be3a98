package com.common.ext

/**
 * Reads a config flag sent as a number: 1 is on, any other number is off, and a missing flag
 * gives [default].
 */
fun Int?.toBoolean(default: Boolean): Boolean = this?.let { it == 1 } ?: default
