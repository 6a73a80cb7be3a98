/*
 * Shared MoPub contract covering init completion, mutable config, rate-limit check and initialized
 * flag.
 */
package app.ads.mediation

import app.ads.mediation.config.MoPubConfig
import io.reactivex.Completable

internal interface MoPubWrapper {
    val initialization: Completable
    var config: MoPubConfig
    fun canLoadAd(adUnit: String): Boolean
    val isInitialized: Boolean
}
