package session

/**
 * The states of a session.
 */
object SessionState {
    /**
     * Int constants, not an enum; callers compare them by value.
     */
    const val STARTED = 101
    const val MAY_STOP = 102
    const val MERGED = 103
    const val STOPPED = 104
}
