package e.a.f.groupsync

/**
 * Analytics event parameters.
 */
internal enum class EventParam {
    /**
     * Lowercase so each name is used directly as an event parameter key.
     */
    group, test
}
