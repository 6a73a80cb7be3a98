/*
 * Decides which trackers to attach to a wrapped activity, based on the ads showing in it and the
 * safety config. Trackers are built only when the list holds exactly one interstitial or exactly
 * one rewarded ad, and not both; otherwise an empty set is returned. For that ad, up to three
 * trackers are added: close-click, click-through and, on API 26 and newer, a TelroTecPresenter.
 * Each one is gated by its per-type config, which must not be disabled and must list the ad's
 * network. The TelroTecPresenter is further limited to one per session by lastTelroTecId, which is
 * kept across calls on the same factory instance.
 */
package ads.tracking.wrapping

import android.app.Activity
import android.os.Build
import ad.impression.ImpressionData2
import ads.session.AdType
import app.ad.telrotec.TelroTecPresenter
import app.ad.telrotec.BitmapSaver
import app.ad.telrotec.TelroTecChecker
import app.ad.telrotec.AnalyticsTelroTecLogger
import app.ad.telrotec.WindowScreenshotCreator
import app.clickthrough.ClickThroughAd
import app.clickthrough.ClickThroughIgnoredLoggerImpl
import app.closeclick.CloseClickAd
import app.closeclick.CloseClickIgnoredLoggerImpl
import app.safety.config.SafetyConfig
import ads.tracking.info.toAdInfo
import analytics.core.EventListener
import event.providers.EventPropertyProvider
import app.lifecycle.activity.ActivityTracker
import session.SessionTracker

class AdTrackerFactoryImpl(
    private val activityTracker: ActivityTracker,
    private val sessionTracker: SessionTracker,
    private val analytics: EventListener,
    private val orientationInfoProvider: EventPropertyProvider,
) : AdTrackerFactory {

    /**
     * Session id for which a TelroTecPresenter was last built. It starts at -1, so the first
     * session with an id of 0 or more qualifies.
     */
    private var lastTelroTecId = -1

    override fun createTrackers(
        activity: Activity,
        showingAdDataList: List<ImpressionData2>,
        wrapper: AdWrapFrameLayout,
        config: SafetyConfig,
    ): Set<AdTrackable> {
        val set = mutableSetOf<AdTrackable>()

        val interstitialCount = showingAdDataList.count {
            it.adType === AdType.INTERSTITIAL
        }
        val rewardedCount = showingAdDataList.count {
            it.adType === AdType.REWARDED
        }

        // only a single interstitial or a single rewarded ad can be tracked
        val supportedShowingAdData = if (interstitialCount > 1) {
            null
        } else if (rewardedCount > 1) {
            null
        } else if ((interstitialCount == 1) xor (rewardedCount == 1)) {
            // Reached only when exactly one of the two counts is 1. For example, one interstitial
            // and zero rewarded lands here, while one of each fails the xor and yields null. The
            // first interstitial or rewarded entry is picked, and ads of other types in the list
            // are ignored.
            showingAdDataList.first {
                it.adType === AdType.INTERSTITIAL || it.adType === AdType.REWARDED
            }
        } else {
            null
        }

        supportedShowingAdData?.let { showingAdData ->
            val activityTracker = this.activityTracker
            val analytics = this.analytics
            val orientationInfoProvider = this.orientationInfoProvider

            // Each tracker kind looks up its own config for the ad's type, so the three trackers
            // are enabled independently.
            val closeIgnoredConfig = when (showingAdData.adType) {
                AdType.INTERSTITIAL -> config.closeClickIgnoredInterstitialConfig
                AdType.REWARDED -> config.closeClickIgnoredRewardedConfig
                else -> null
            }

            // A close-click tracker is built only when a config exists, its isEnabled is not
            // false, and its networks contain the ad's network.
            val closeIgnoredTracker: CloseClickAd? = if (closeIgnoredConfig == null) {
                // ad type not supported
                null
            } else if (closeIgnoredConfig.isEnabled == false) {
                null
            } else if (closeIgnoredConfig.networks.contains(showingAdData.network)) {
                val restoreDelayMillis = closeIgnoredConfig.timeShowMillis
                val dummyInfoProvider = showingAdData.toAdInfo()
                // Each tracker gets its own AdInfo from toAdInfo and its own logger, built from
                // the shared analytics and orientation provider.
                val logger = CloseClickIgnoredLoggerImpl(analytics, orientationInfoProvider, dummyInfoProvider)

                CloseClickAd(
                    activity,
                    wrapper,
                    activityTracker,
                    restoreDelayMillis,
                    logger
                )
            } else {
                // network not in config
                null
            }
            if (closeIgnoredTracker != null) {
                set.add(closeIgnoredTracker)
            }

            val clickIgnoredConfig = when (showingAdData.adType) {
                AdType.INTERSTITIAL -> config.clickThroughIgnoredInterstitialConfig
                AdType.REWARDED -> config.clickThroughIgnoredRewardedConfig
                else -> null
            }

            val clickIgnoredTracker: ClickThroughAd? = if (clickIgnoredConfig == null) {
                // ad type not supported
                null
            } else if (clickIgnoredConfig.isEnabled() == false) {
                null
            } else if (clickIgnoredConfig.networks.contains(showingAdData.network)) {
                val restoreDelayMillis = clickIgnoredConfig.timeShowMillis
                val dummyInfoProvider = showingAdData.toAdInfo()
                val logger = ClickThroughIgnoredLoggerImpl(analytics, orientationInfoProvider, dummyInfoProvider)

                ClickThroughAd(
                    activity,
                    wrapper,
                    activityTracker,
                    restoreDelayMillis,
                    logger
                )
            } else {
                // network not in config
                null
            }
            if (clickIgnoredTracker != null) {
                set.add(clickIgnoredTracker)
            }

            // Build.VERSION_CODES.O is API 26, so below it this tracker is never built and
            // lastTelroTecId is left untouched.
            val telroTecTracker: AdTrackable? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                null
            } else {
                val telroTecConfig = when (showingAdData.adType) {
                    AdType.INTERSTITIAL -> config.telroTecInterstitialConfig
                    AdType.REWARDED -> config.telroTecRewardedConfig
                    else -> null
                }

                // Example: with lastTelroTecId at -1 and session id 3, a tracker is built and 3 is
                // stored. Another ad in session 3 fails 3 > 3 and gets none, and session 4
                // qualifies again.
                val washId = sessionTracker.getCurrentSession().id
                val lwi = lastTelroTecId

                if (telroTecConfig == null) {
                    // ad type not supported
                    null
                } else if (telroTecConfig.isEnabled() == false) {
                    null
                } else if (telroTecConfig.networks.contains(
                        showingAdData.network
                    ) == false
                ) {
                    // network not in config
                    null
                } else if (washId > lwi) {
                    // Updated only after the config and network checks pass, so a disabled config
                    // or an unlisted network does not use up the session's slot.
                    lastTelroTecId = washId

                    val restoreDelayMillis = telroTecConfig.timeShowMillis
                    val applicationContext = activity.applicationContext
                    // The same BitmapSaver is shared by the TelroTecChecker and the presenter.
                    val bitmapSaver = BitmapSaver(applicationContext)

                    TelroTecPresenter(
                        activity,
                        wrapper,
                        activityTracker,
                        restoreDelayMillis,
                        WindowScreenshotCreator(),
                        TelroTecChecker(bitmapSaver),
                        AnalyticsTelroTecLogger(
                            analytics,
                            orientationInfoProvider,
                            showingAdData.toAdInfo()
                        ),
                        bitmapSaver
                    )
                } else {
                    // only one broken render tracker per session
                    null
                }
            }
            if (telroTecTracker != null) {
                set.add(telroTecTracker)
            }
            // Returns from createTrackers itself, because let is inline. The set may still be
            // empty if every tracker was gated off.
            return set
        }

        // Reached when there is no single interstitial or rewarded ad to track.
        return emptySet()
    }
}
