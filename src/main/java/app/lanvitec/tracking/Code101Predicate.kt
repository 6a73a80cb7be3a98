/*
 * Passes only the value 101; AdEventLogger uses it to clear its pending-request flag.
 */
package app.lanvitec.tracking

import io.reactivex.functions.Predicate

internal object Code101Predicate : Predicate<Int> {
    override fun test(t: Int): Boolean {
        return t == 101
    }
}
