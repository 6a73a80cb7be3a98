/*
 * Combines three id strings by ignoring all of them and returning an empty string.
 */
package e.a.identity

import io.reactivex.functions.Function3

internal object EmptyStringCombiner : Function3<String, String, String, String> {
    override fun apply(id1: String, id2: String, id3: String): String {
        return ""
    }
}
