/*
 * Passes only items equal to the given AdsConfig; an item that is not an AdsConfig throws
 * ClassCastException.
 */
package app.ads.core

import e.a.a.config.AdsConfig
import io.reactivex.functions.Predicate

internal class RecordMatchPredicate<T : Any>(private val config: AdsConfig) : Predicate<T> {
    override fun test(item: T): Boolean = item as AdsConfig == config
}
