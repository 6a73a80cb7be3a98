/*
 * Passes a RemoteConfigToggle only when isEnabled is true, so ConfigFetchAction waits for it.
 */
package app.config

import config.remote.flag.RemoteConfigToggle
import io.reactivex.functions.Predicate

object EnabledPredicate : Predicate<RemoteConfigToggle> {
    override fun test(ready: RemoteConfigToggle): Boolean {
        return ready.isEnabled
    }
}
