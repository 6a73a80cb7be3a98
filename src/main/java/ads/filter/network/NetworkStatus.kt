package ads.filter.network

/**
 * Reads a config flag sent as a number: 1 is on, any other number is off, and a missing flag
 * gives [default].
 */
internal fun Int?.status(default: Boolean): Boolean = this?.let { it == 1 } ?: default
