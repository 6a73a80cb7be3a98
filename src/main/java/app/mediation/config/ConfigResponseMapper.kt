package app.mediation.config

import ads.session.AdNetwork
import com.ads.sdk.config.AdNetworkConfig
import e.a.a.config.AdsConfig
import e.a.a.config.AdsConfigImpl
import ads.config.AdsConfigDto
import com.ads.sdk.config.mapper.adtype.BannerConfigMapper
import com.ads.sdk.config.mapper.adtype.DEFAULT_BANNER_RETRY_STRATEGY
import com.ads.sdk.config.mapper.adtype.DEFAULT_INTER_RETRY_STRATEGY
import com.ads.sdk.config.mapper.adtype.DEFAULT_REWARDED_RETRY_STRATEGY
import com.ads.sdk.config.mapper.adtype.InterstitialConfigMapper
import com.ads.sdk.config.mapper.adtype.NativeAdConfigMapper
import com.ads.sdk.config.mapper.adtype.OpenAdConfigMapper
import com.ads.sdk.config.mapper.adtype.RewardedConfigMapper
import com.ads.sdk.config.mapper.analytics.AnalyticsConfigMapper
import app.ads.mediation2.MediatorConfigMapper
import com.ads.sdk.config.mapper.network.admob.AdMobConfigMapper
import com.ads.sdk.config.mapper.network.amazon.AmazonConfigMapper
import com.ads.sdk.config.mapper.network.bidmachine.BidMachineConfigMapper
import com.ads.sdk.config.mapper.network.facebook.FacebookConfigMapper
import com.ads.sdk.config.mapper.network.inneractive.InneractiveConfigMapper
import com.ads.sdk.config.mapper.network.mopub.MoPubConfigMapper
import com.ads.sdk.config.mapper.network.pubnative.PubNativeConfigMapper
import com.ads.sdk.config.mapper.network.smaato.SmaatoConfigMapper
import e.a.a.y.mediation.safety.SafetyConfigMapper
import banner.config.BannerConfigImpl
import com.ads.sdk.format.banner.config.BannerRetryConfigImpl
import com.ads.sdk.format.interstitial.config.InterstitialConfigImpl
import com.ads.sdk.format.rewarded.config.RewardedConfigImpl
import ads.mediator.config.MediatorConfigImpl
import app.admob.config.AdMobPostBidConfigsImpl
import ads.amazon.config.AmazonConfigImpl
import bidmachine.config.BidMachineConfigImpl
import bidmachine.config.CriteoConfigImpl
import e.a.a.e0.d.config.FacebookConfigImpl
import app.ads.inneractive.config.InneractiveConfigImpl
import com.ads.sdk.network.inneractive.postbid.config.PostBidConfigImpl
import app.ads.mediation.config.MoPubConfigImpl
import ads.mopub.config.MoPubMediatorConfigImpl
import pubnative.config.PubNativeConfigImpl
import app.pubnative.config.PubNativePreBidConfigImpl
import com.ads.sdk.network.smaato.config.SmaatoConfigImpl
import com.ads.sdk.network.smaato.postbid.config.SmaatoPostBidConfigImpl
import com.ads.sdk.network.smaato.prebid.config.SmaatoPreBidConfigImpl
import app.safety.config.SafetyConfigImpl
import com.ads.sdk.safety.detector.banner.config.BannerSafetyConfigImpl
import com.ads.sdk.safety.detector.interstitial.config.InterSafetyConfigImpl
import com.ads.sdk.safety.detector.rewarded.config.RewardedSafetyConfigImpl
import com.common.ext.isInTimeRange
import com.common.ext.orDefault
import com.common.ext.orDefaultTime
import com.common.ext.toBoolean
import java.util.concurrent.TimeUnit

/**
 * Builds the runtime AdsConfig from an AdsConfigDto. Every collaborator has a default instance, so
 * tests can swap in a single mapper and leave the rest as they are.
 */
class ConfigResponseMapper(
    private val moPubConfigMapper: MoPubConfigMapper = MoPubConfigMapper(),
    private val adMobConfigMapper: AdMobConfigMapper = AdMobConfigMapper(),
    private val amazonConfigMapper: AmazonConfigMapper = AmazonConfigMapper(),
    private val bidMachineConfigMapper: BidMachineConfigMapper = BidMachineConfigMapper(),
    private val facebookConfigMapper: FacebookConfigMapper = FacebookConfigMapper(),
    private val pubNativeConfigMapper: PubNativeConfigMapper = PubNativeConfigMapper(),
    private val smaatoConfigMapper: SmaatoConfigMapper = SmaatoConfigMapper(),
    private val inneractiveConfigMapper: InneractiveConfigMapper = InneractiveConfigMapper(),
    private val mediatorConfigMapper: MediatorConfigMapper = MediatorConfigMapper(),
    private val bannerConfigMapper: BannerConfigMapper = BannerConfigMapper(),
    private val interstitialConfigMapper: InterstitialConfigMapper = InterstitialConfigMapper(),
    private val rewardedConfigMapper: RewardedConfigMapper = RewardedConfigMapper(),
    private val nativeAdConfigMapper: NativeAdConfigMapper = NativeAdConfigMapper(),
    private val openAdConfigMapper: OpenAdConfigMapper = OpenAdConfigMapper(),
    private val analyticsConfigMapper: AnalyticsConfigMapper = AnalyticsConfigMapper(),
    private val safetyConfigMapper: SafetyConfigMapper = SafetyConfigMapper(),
) {

    /**
     * A null config is accepted. Every nested lookup below is null-safe, so each part falls back
     * to its own default and the method still returns a full AdsConfig.
     */
    fun toConfig(config: AdsConfigDto?): AdsConfig {

        val enabled = config?.enabled.toBoolean(true)

        // When the top-level flag is off, every mapper gets null instead of the DTO, so the whole
        // server payload is ignored. The `enabled` flag itself is still passed to AdsConfigImpl,
        // so callers can tell "turned off" apart from "no data".
        val someConfig = if (enabled) config else null

        val unknown = AdNetwork.UNKNOWN

        val networksConfig = someConfig?.networksConfig
        val mediatorConfig = networksConfig?.mediatorConfig

        // The setting is in seconds and is converted to milliseconds before bounds are applied, so
        // 12 becomes 12000. The bounds (1000 to 15000, default 10000) are in milliseconds for the
        // same reason.
        val bannerTimeout = mediatorConfig?.bannerAttemptTimeoutSeconds
            ?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
            .orDefault(min = 1000L, max = 15000L, default = 10000L)

        // Interstitial and rewarded allow up to 60000 ms, with a default of 30000. Banner and
        // native are capped lower.
        val interTimeout = mediatorConfig?.interAttemptTimeoutSeconds
            ?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
            .orDefault(min = 1000L, max = 60000L, default = 30000L)

        val rewardedTimeout = mediatorConfig?.rewardedAttemptTimeoutSeconds
            ?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
            .orDefault(min = 1000L, max = 60000L, default = 30000L)

        val nativeTimeout = mediatorConfig?.nativeAttemptTimeoutSeconds
            ?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
            .orDefault(min = 1000L, max = 15000L, default = 10000L)

        // Networks switched off in the partners map
        val filteredNetworks = mediatorConfig?.partnersEnabled
            ?.mapKeys { entry -> AdNetwork.values().find { it.key == entry.key } ?: unknown }
            ?.filterKeys { it != unknown }
            ?.filterValues { !it.toBoolean(true) }
            ?.keys
            ?: setOf()

        // These ad unit IDs are separate from the Criteo IDs read inside the BidMachine block,
        // which reuses the name bannerAdUnitId in a nested scope.
        val adUnitsConfig = mediatorConfig?.adUnitsConfig
        // An empty ID means that format is switched off in MoPubMediatorConfigImpl, because each
        // flag passed there is just isNotEmpty() on its ID.
        val bannerAdUnitId = adUnitsConfig?.bannerAdUnitId.orEmpty()
        val interAdUnitId = adUnitsConfig?.interAdUnitId.orEmpty()
        val rewardedAdUnitId = adUnitsConfig?.rewardedAdUnitId.orEmpty()
        val nativeAdUnitId = adUnitsConfig?.nativeAdUnitId.orEmpty()

        val moPubConfig = MoPubConfigImpl(
            bannerTimeout = bannerTimeout,
            interTimeout = interTimeout,
            rewardedTimeout = rewardedTimeout,
            nativeTimeout = nativeTimeout,
            filteredNetworks = filteredNetworks,
            mopubConfig = MoPubMediatorConfigImpl(
                bannerAdUnitId.isNotEmpty(),
                bannerAdUnitId,
                interAdUnitId.isNotEmpty(),
                interAdUnitId,
                rewardedAdUnitId.isNotEmpty(),
                rewardedAdUnitId,
                nativeAdUnitId.isNotEmpty(),
                nativeAdUnitId
            )
        )

        val adMobPostBidConfigsImpl = adMobConfigMapper.let { mapper ->
            val bannerConfig = mapper.bannerMapper.map(someConfig)
            val interstitialConfig = mapper.interMapper.map(someConfig)
            val rewardedConfig = mapper.rewardedMapper.map(someConfig)
            // AdMob post-bid counts as enabled if any one of its three formats is enabled.
            val enabled = bannerConfig.enabled ||
                    interstitialConfig.enabled ||
                    rewardedConfig.enabled
            AdMobPostBidConfigsImpl(enabled, bannerConfig, interstitialConfig, rewardedConfig)
        }

        val amazonImpl = amazonConfigMapper.let { mapper ->
            val configBanner = mapper.bannerMapper.map(someConfig)
            val configInter = mapper.interMapper.map(someConfig)
            val configRewarded = mapper.rewardedMapper.map(someConfig)
            val amazonConfig = networksConfig?.amazonConfig
            val appKey = amazonConfig?.appKey.orEmpty()
            val prices = amazonConfig?.priceSlots.orEmpty()
            // Amazon also needs a non-empty appKey. Enabled formats alone are not enough.
            val enabled = (configBanner.enabled
                    || configInter.enabled
                    || configRewarded.enabled) && appKey.isNotEmpty()
            AmazonConfigImpl(
                enabled,
                appKey,
                prices,
                configBanner,
                configInter,
                configRewarded
            )
        }

        val bidMachineImpl = bidMachineConfigMapper.let { mapper ->

            val preBidBanner = mapper.preBidBannerMapper.map(someConfig)
            val preBidInter = mapper.preBidInterMapper.map(someConfig)
            val preBidRewarded = mapper.preBidRewardedMapper.map(someConfig)

            val postBidBanner = mapper.postBidBannerMapper.map(someConfig)
            val postBidInter = mapper.postBidInterMapper.map(someConfig)
            val postBidRewarded = mapper.postBidRewardedMapper.map(someConfig)

            // Pre-bid and post-bid are checked separately. BidMachine is enabled if any of the six
            // format configs is enabled.
            val preBidEnabled = preBidBanner.enabled || preBidInter.enabled || preBidRewarded.enabled
            val postBidEnabled = postBidBanner.enabled || postBidInter.enabled || postBidRewarded.enabled

            val enabled = preBidEnabled || postBidEnabled

            val criteoConfig = networksConfig?.bidMachineConfig?.criteoConfig
            // Criteo is off unless explicitly set on (false is the fallback). It also needs a
            // publisher ID and at least one of the three ad unit IDs.
            val criteoEnabled = criteoConfig?.isEnabled.toBoolean(false)
            val publisherId = criteoConfig?.publisherId.orEmpty()
            val bannerAdUnitId = criteoConfig?.bannerAdUnitId.orEmpty()
            val interStaticPortAdUnitId = criteoConfig?.interStaticPortAdUnitId.orEmpty()
            val interStaticLandAdUnitId = criteoConfig?.interStaticLandAdUnitId.orEmpty()

            BidMachineConfigImpl(
                enabled = enabled,
                criteoConfig = CriteoConfigImpl(
                    enabled = criteoEnabled
                            && publisherId.isNotEmpty()
                            && (bannerAdUnitId.isNotEmpty()
                            || interStaticPortAdUnitId.isNotEmpty()
                            || interStaticLandAdUnitId.isNotEmpty()),
                    publisherId = publisherId,
                    bannerAdUnitId = bannerAdUnitId,
                    interStaticPortAdUnitId = interStaticPortAdUnitId,
                    interStaticLandAdUnitId = interStaticLandAdUnitId
                ),
                preBidBannerConfig = preBidBanner,
                preBidInterConfig = preBidInter,
                preBidRewardedConfig = preBidRewarded,
                postBidBannerConfig = postBidBanner,
                postBidInterConfig = postBidInter,
                postBidRewardedConfig = postBidRewarded
            )
        }

        val facebookConfig = facebookConfigMapper.let { mapper ->
            val interstitialConfig = mapper.interMapper.map(someConfig)
            val rewardedConfig = mapper.rewardedMapper.map(someConfig)
            val appId = networksConfig?.facebookConfig?.appId.orEmpty()
            // Facebook has no banner mapper here. It is enabled only with an appId and an enabled
            // interstitial or rewarded config.
            FacebookConfigImpl(
                enabled = appId.isNotEmpty()
                        && (interstitialConfig.enabled
                        || rewardedConfig.enabled),
                appId = appId,
                interstitialConfig = interstitialConfig,
                rewardedConfig = rewardedConfig,
            )
        }

        // A missing zone ID becomes the empty string, and the pre-bid mapper takes it into account
        // when deciding whether PubNative is enabled.
        val bannerZoneId = networksConfig?.pubNativeConfig?.preBidConfig?.bannerZoneId.orEmpty()
        val pubNativeConfig = PubNativePreBidConfigImpl(
            enabled = pubNativeConfigMapper.preBidMapper.isEnabled(someConfig, bannerZoneId),
            bannerZoneId = bannerZoneId,
        )
        val pubNativeImpl = PubNativeConfigImpl(
            pubNativeConfig = pubNativeConfig
        )

        val smaatoPreBidBannerConfig = smaatoConfigMapper.preBidMapper.let { mapper ->
            val bannerAdSpaceId = networksConfig?.smaatoConfig?.preBidConfig?.bannerAdSpaceId.orEmpty()
            // The enabled flag depends on both the payload and the ad space ID read just above.
            SmaatoPreBidConfigImpl(mapper.isEnabled(someConfig, bannerAdSpaceId), bannerAdSpaceId)
        }

        val smaatoPostBidConfig = smaatoConfigMapper.postBidMapper.let { mapper ->
            val adSpaces = mapper.filterAdSpaces(networksConfig?.smaatoConfig?.postBidConfig?.bannerAdSpaces)
            SmaatoPostBidConfigImpl(mapper.isEnabled(someConfig, adSpaces), adSpaces)
        }

        val smaatoConfig = SmaatoConfigImpl(
            postBidConfig = smaatoPostBidConfig,
            preBidConfig = smaatoPreBidBannerConfig
        )

        // Inneractive
        val postBidConfig = inneractiveConfigMapper.postBidMapper.let { mapper ->
            val bannerSpots = mapper.filterSpots(networksConfig?.inneractiveConfig?.postBidConfig?.bannerSpots)
            // The enabled decision uses the filtered banner spots.
            PostBidConfigImpl(
                enabled = mapper.isEnabled(someConfig, bannerSpots),
                bannerSpots = bannerSpots
            )
        }
        // Inneractive has only post-bid here, so its overall flag is exactly the post-bid flag.
        val inneractiveConfig = InneractiveConfigImpl(
            enabled = postBidConfig.enabled,
            postBidConfig = postBidConfig
        )

        // Each network's config is keyed by its adNetwork key. With toMap, a later entry with the
        // same key replaces an earlier one. The per-format pre-bid and post-bid mappers below look
        // networks up in this map, so every network config must be built before this point.
        val adNetworkConfigsMap = listOf<AdNetworkConfig>(
            moPubConfig,
            adMobPostBidConfigsImpl,
            amazonImpl,
            bidMachineImpl,
            facebookConfig,
            pubNativeImpl,
            smaatoConfig,
            inneractiveConfig
        )
            .map { it.adNetwork.key to it }
            .toMap()

        // All four mediator mappers take moPubConfig, so it must be built before them. The banner,
        // interstitial, rewarded and native configs below read `isEnabled` from this result.
        val mediationConfig = MediatorConfigImpl(
            open = mediatorConfigMapper.openMapper.map(someConfig, moPubConfig),
            banner = mediatorConfigMapper.bannerMapper.map(someConfig, moPubConfig),
            interstitial = mediatorConfigMapper.interMapper.map(someConfig, moPubConfig),
            rewarded = mediatorConfigMapper.rewardedMapper.map(someConfig, moPubConfig)
        )

        val bannerConfig = bannerConfigMapper.let { mapper ->
            val dto = someConfig?.bannerConfig
            val postBidConfig = mapper.postBidMapper.map(someConfig, adNetworkConfigsMap)
            // Banner can run if either the mediator or post-bid is enabled. Pre-bid is not part of
            // this check.
            val isNetworkEnabled = mediationConfig.banner.isEnabled || postBidConfig.enabled
            // Empty strings are dropped and duplicates collapse, so ["a", "", "a"] becomes {"a"}.
            val placements = dto?.placements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
            // Banner ends up disabled unless three things hold: its own flag (true is passed as
            // the fallback when absent), a network path from the previous line, and at least one
            // placement. An empty or missing placements list turns banner off.
            val isEnabled = dto?.isEnabled.toBoolean(true) && isNetworkEnabled && placements.isNotEmpty()
            // The setting is in seconds, with a minimum of 1 and a default of 15, and the result
            // is in milliseconds. For example, 30 becomes 30000.
            val refreshTime = TimeUnit.SECONDS.toMillis(
                dto?.refreshTimeSeconds.orDefaultTime(TimeUnit.SECONDS, min = 1L, default = 15L)
            )
            // Keys that match no AdNetwork are dropped, and so are values that fail the range
            // check. Accepted values are converted to milliseconds, so {"admob": 20} becomes admob
            // to 20000.
            val networkRefreshTimes = dto?.networkRefreshTimeSeconds
                ?.mapKeys { entry -> AdNetwork.values().find { it.key == entry.key } ?: unknown }
                ?.filterKeys { it != unknown }
                ?.filterValues { it.isInTimeRange(TimeUnit.SECONDS, min = 1L) }
                ?.mapValues { TimeUnit.SECONDS.toMillis(it.value) }
                ?: emptyMap()
            val attemptDelay = TimeUnit.SECONDS.toMillis(
                dto?.attemptDelaySeconds.orDefaultTime(TimeUnit.SECONDS, min = 1L, default = 2L)
            )
            // Falls back to the defaults unless every delay is at least 5 seconds
            val retryStrategy = (dto?.retryStrategySeconds
                ?.takeIf { list -> list.isNotEmpty() && list.all { it.isInTimeRange(TimeUnit.SECONDS, min = 5L) } }
                ?: DEFAULT_BANNER_RETRY_STRATEGY)
                .map { TimeUnit.SECONDS.toMillis(it) }
            // A missing retryConfig leaves retry disabled (false is the fallback). The timeout
            // defaults to 30 s, the delay to 15 s and maxAttempts to 50.
            val retryConfig = dto?.retryConfig
            // The arguments are positional: enabled, timeout in ms, delay in ms, then maxAttempts.
            // Swapping the two time values would not fail to compile.
            val bannerRetryConfig = BannerRetryConfigImpl(
                retryConfig?.isEnabled.toBoolean(false),
                TimeUnit.SECONDS.toMillis(
                    retryConfig?.retryTimeoutSeconds.orDefaultTime(TimeUnit.SECONDS, min = 1L, default = 30L)
                ),
                TimeUnit.SECONDS.toMillis(
                    retryConfig?.retryDelaySeconds.orDefaultTime(TimeUnit.SECONDS, min = 1L, default = 15L)
                ),
                retryConfig?.maxAttempts.orDefault(min = 1, default = 50)
            )
            // Banner precache falls back to false, while interstitial and rewarded fall back to
            // true.
            val isPrecacheEnabled = dto?.isPrecacheEnabled.toBoolean(false)
            val preBidConfig = mapper.preBidMapper.map(someConfig, adNetworkConfigsMap)
            BannerConfigImpl(
                isEnabled,
                placements,
                refreshTime,
                networkRefreshTimes,
                attemptDelay,
                bannerRetryConfig,
                isPrecacheEnabled,
                retryStrategy,
                preBidConfig,
                postBidConfig
            )
        }

        val interstitialConfig = interstitialConfigMapper.let { mapper ->
            val dto = someConfig?.interstitialConfig
            val postBidConfig = mapper.postBidMapper.map(someConfig, adNetworkConfigsMap)
            val isNetworkEnabled = mediationConfig.interstitial.isEnabled || postBidConfig.enabled
            val placements = dto?.placements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
            // This uses the same rule as banner: own flag, at least one non-empty placement, and
            // either the mediator or post-bid enabled.
            val isEnabled = dto?.isEnabled.toBoolean(true) && placements.isNotEmpty() && isNetworkEnabled
            // Precache falls back to true here, unlike banner.
            val isPrecacheEnabled = dto?.isPrecacheEnabled.toBoolean(true)
            // Both interstitial delays allow 0 and default to 0, so an absent value means no
            // delay. For example, 10 becomes 10000 ms.
            val delayFirst = TimeUnit.SECONDS.toMillis(
                dto?.delayFirstSeconds.orDefaultTime(TimeUnit.SECONDS, min = 0L, default = 0L)
            )
            val delayBetween = TimeUnit.SECONDS.toMillis(
                dto?.delayBetweenSeconds.orDefaultTime(TimeUnit.SECONDS, min = 0L, default = 0L)
            )
            // Falls back to the defaults unless every delay is at least 5 seconds
            val retryStrategy = (dto?.retryStrategySeconds
                ?.takeIf { list -> list.isNotEmpty() && list.all { it.isInTimeRange(TimeUnit.SECONDS, min = 5L) } }
                ?: DEFAULT_INTER_RETRY_STRATEGY)
                .map { TimeUnit.SECONDS.toMillis(it) }
            // Auto-reload stays off unless the payload turns it on.
            val isAutoReloadEnabled = dto?.isAutoReloadEnabled.toBoolean(false)
            val preBidConfig = mapper.preBidMapper.map(someConfig, adNetworkConfigsMap)
            InterstitialConfigImpl(
                isEnabled,
                isPrecacheEnabled,
                retryStrategy,
                placements,
                delayFirst,
                delayBetween,
                isAutoReloadEnabled,
                preBidConfig,
                postBidConfig
            )
        }

        val rewardedConfig = rewardedConfigMapper.let { mapper ->
            val dto = someConfig?.rewardedConfig
            val postBidConfig = mapper.postBidMapper.map(someConfig, adNetworkConfigsMap)
            val isNetworkEnabled = mediationConfig.rewarded.isEnabled || postBidConfig.enabled
            val placements = dto?.placements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
            // This is the same enabling rule as interstitial.
            val isEnabled = dto?.isEnabled.toBoolean(true) && placements.isNotEmpty() && isNetworkEnabled
            val isPrecacheEnabled = dto?.isPrecacheEnabled.toBoolean(true)
            // Falls back to the defaults unless every delay is at least 5 seconds
            val retryStrategy = (dto?.retryStrategySeconds
                ?.takeIf { list -> list.isNotEmpty() && list.all { it.isInTimeRange(TimeUnit.SECONDS, min = 5L) } }
                ?: DEFAULT_REWARDED_RETRY_STRATEGY)
                .map { TimeUnit.SECONDS.toMillis(it) }
            val isAutoReloadEnabled = dto?.isAutoReloadEnabled.toBoolean(false)
            val preBidConfig = mapper.preBidMapper.map(someConfig, adNetworkConfigsMap)
            RewardedConfigImpl(
                isEnabled,
                isPrecacheEnabled,
                retryStrategy,
                placements,
                isAutoReloadEnabled,
                preBidConfig,
                postBidConfig
            )
        }

        // The native config depends on the mediator result built above, so this call must stay
        // after mediationConfig.
        val nativeAdConfig = nativeAdConfigMapper.map(someConfig, mediationConfig)

        val openAdConfig = openAdConfigMapper.map(someConfig)

        // The time windows are fixed here, in milliseconds, and cannot be changed from the
        // payload. Interstitial and rewarded use 5000 and 30000, banner uses 2000 and 5000. Only
        // the enabled flags and the network lists come from the config.
        val safetyConfig = safetyConfigMapper.let { mapper ->
            SafetyConfigImpl(
                InterSafetyConfigImpl(
                    mapper.interShortMapper.isEnabled(someConfig),
                    5000L,
                    mapper.interShortMapper.getNetworks(someConfig)
                ),
                InterSafetyConfigImpl(
                    mapper.interLongMapper.isEnabled(someConfig),
                    30000L,
                    mapper.interLongMapper.getNetworks(someConfig)
                ),
                RewardedSafetyConfigImpl(
                    mapper.rewardedShortMapper.isEnabled(someConfig),
                    5000L,
                    mapper.rewardedShortMapper.getNetworks(someConfig)
                ),
                RewardedSafetyConfigImpl(
                    mapper.rewardedLongMapper.isEnabled(someConfig),
                    30000L,
                    mapper.rewardedLongMapper.getNetworks(someConfig)
                ),
                BannerSafetyConfigImpl(
                    mapper.bannerShortMapper.isEnabled(someConfig),
                    2000L,
                    mapper.bannerShortMapper.getNetworks(someConfig)
                ),
                BannerSafetyConfigImpl(
                    mapper.bannerLongMapper.isEnabled(someConfig),
                    5000L,
                    mapper.bannerLongMapper.getNetworks(someConfig)
                )
            )
        }

        val analyticsConfig = analyticsConfigMapper.map(someConfig)

        // `enabled` is returned even when it is false. In that case every nested config was built
        // from null, not from the DTO.
        return AdsConfigImpl(
            enabled = enabled,
            moPubConfig = moPubConfig,
            adMobConfig = adMobPostBidConfigsImpl,
            amazonConfig = amazonImpl,
            bidMachineConfig = bidMachineImpl,
            facebookConfig = facebookConfig,
            pubNativeConfig = pubNativeImpl,
            smaatoConfig = smaatoConfig,
            inneractiveConfig = inneractiveConfig,
            mediatorConfig = mediationConfig,
            bannerConfig = bannerConfig,
            interstitialConfig = interstitialConfig,
            rewardedConfig = rewardedConfig,
            nativeAdConfig = nativeAdConfig,
            openAdConfig = openAdConfig,
            safetyConfig = safetyConfig,
            analyticsConfig = analyticsConfig
        )
    }
}
