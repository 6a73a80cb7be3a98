package com.app.analytics

/**
 * Names of the parameters that the analytics module adds to its own events.
 */
enum class ParamName {
    /**
     * Renaming this constant changes its name() string.
     */
    connection
}
