package e.a.f.groupsync

/**
 * Analytics event types.
 */
internal enum class EventType {
    /**
     * Lowercase so toString yields the exact analytics event name.
     */
    ab_group
}
