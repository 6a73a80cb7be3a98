/*
 * Exposes the four mutable attempt timeouts as stability times: foreground reads rewarded,
 * background reads banner, idle reads native and uptime reads interstitial, each read live.
 */
package app.ads.mediation.timeouts

import e.a.timing.StabilityTimes

class TimeoutConfig(
    var bannerAttemptTimeoutMillis: Long,
    var interAttemptTimeoutMillis: Long,
    var rewardedAttemptTimeoutMillis: Long,
    var nativeAdAttemptTimeoutMillis: Long
) : StabilityTimes {

    override val foregroundTime: Long get() = rewardedAttemptTimeoutMillis
    override val backgroundTime: Long get() = bannerAttemptTimeoutMillis
    override val idleTime: Long get() = nativeAdAttemptTimeoutMillis
    override val uptime: Long get() = interAttemptTimeoutMillis

}
