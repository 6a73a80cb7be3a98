/*
 * Zips two id strings into an androidx Pair, keeping their argument order.
 */
package e.a.identity

import androidx.core.util.Pair
import io.reactivex.functions.BiFunction

internal object StringPairCombiner : BiFunction<String, String, Pair<String, String>> {
    override fun apply(id1: String, id2: String): Pair<String, String> {
        return Pair(id1, id2)
    }
}
