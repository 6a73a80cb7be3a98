/*
 * Shared controller contract: per-format readiness, initialization state and an initialization
 * Completable.
 */
package ads.mediator

import ads.session.AdType
import io.reactivex.Completable

interface AdsMediator {
    fun isReady(adType: AdType): Boolean

    val events: Completable

    fun isInitialized(): Boolean
}
