/*
 * Returns the list unchanged, so flattenAsObservable emits each URL separately.
 */
package app.cache.impl

import io.reactivex.functions.Function

internal object IdentityListMapper : Function<List<String>, List<String>> {

    override fun apply(identity: List<String>) = identity
}
