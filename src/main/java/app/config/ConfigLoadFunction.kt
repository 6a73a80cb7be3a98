/*
 * Ignores the toggle and emits one true once the consent stream first reports true, then
 * completes. If consent never becomes true, it never emits.
 */
package app.config

import config.remote.flag.RemoteConfigToggle
import app.consent2.ConsentManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object ConfigLoadFunction : Function<RemoteConfigToggle, Observable<Boolean>> {
    override fun apply(t: RemoteConfigToggle): Observable<Boolean> {
        return ConsentManager.consentNeededStream()
                .filter(ConsentPredicate)
                .take(1)
    }
}
