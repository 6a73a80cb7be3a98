package com.app.analytics

/**
 * Names of the events that the analytics module sends itself.
 */
enum class EventName {
    /**
     * Renaming this constant changes its name() string.
     */
    ad_count
}
