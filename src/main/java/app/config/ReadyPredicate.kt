/*
 * Ignores its input and passes items only while manager.hasPendingSync is true.
 */
package app.config

import io.reactivex.functions.Predicate

class ReadyPredicate(private val manager: ConfigManager) :
        Predicate<Boolean> {

    override fun test(isReady: Boolean): Boolean {
        return manager.hasPendingSync
    }
}
