/*
 * Adds the prefixed group params to the request's param map in place, replacing any equal keys.
 */
package abtest

import io.reactivex.functions.Consumer

internal class MapMerger(private val params: Map<String, String>) :
        Consumer<MutableMap<String, String>> {

    override fun accept(it: MutableMap<String, String>) {
        it.putAll(params)
    }
}
