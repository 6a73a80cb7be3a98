package app.lanvitec.tracking

import u.b.a0.k

/**
 * Passes only state 101, the state that resets the pending-request flag.
 */
internal object Code101Predicate : k<Int> {
    override fun test(t: Int): Boolean {
        return t == 101
    }
}
