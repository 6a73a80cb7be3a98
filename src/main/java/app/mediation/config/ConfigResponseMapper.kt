/*
 * Turns the nullable ads configuration payload into one AdsConfig in a single call to toConfig.
 * The top-level flag decides whether the payload is read at all: when it is off, every mapper gets
 * null and produces its own fallback values. Network configs are built first and collected into a
 * map keyed by each config's settings key, and the mediator config is built from the MoPub config.
 * The banner, interstitial and rewarded configs then read both that map and the mediator config,
 * so this order of steps must stay. Times arrive in seconds and are stored as milliseconds.
 */
package app.mediation.config

import ads.session.AdNetwork
import e.a.a.config.AdsController as AdNetworkConfig
import e.a.a.config.AdsConfig
import e.a.a.config.AdsConfigImpl
import ads.config.AdsConfigDto
import e.a.a.y.mediation.config.MediationConfigMapper as BannerConfigMapper
import e.a.a.y.mediation.config.defaultBidTimeoutsSeconds as DEFAULT_BANNER_RETRY_STRATEGY
import e.a.a.y.mediation.config.defaultPostBidTimeoutsSeconds as DEFAULT_INTER_RETRY_STRATEGY
import e.a.a.y.mediation.config.defaultPostBidTimeoutsAltSeconds as DEFAULT_REWARDED_RETRY_STRATEGY
import e.a.a.y.mediation.config.PreBidPostBidConfigMapper as InterstitialConfigMapper
import e.a.a.y.mediation.config.BiddingConfigMapper as NativeAdConfigMapper
import e.a.a.y.mediation.config.WaterfallConfigMapper as OpenAdConfigMapper
import e.a.a.y.mediation.config.WaterfallPreBidPostBidMapper as RewardedConfigMapper
import e.a.a.y.mediation.safety.SafetyConfigMapper as AnalyticsConfigMapper
import app.ads.mediation2.MediatorConfigMappers as MediatorConfigMapper
import ads.mapping.postbid.admob.AdMobPostBidConfig as AdMobConfigMapper
import ads.mapping.prebid.amazon.PreBidConfig as AmazonConfigMapper
import ads.mapping.bidmachine.BidMachineConfig as BidMachineConfigMapper
import ads.mapping.fullscreen.FullscreenMappers as FacebookConfigMapper
import ads.mapping.postbid.banner.PostBidBannerConfig as InneractiveConfigMapper
import ads.mapping.mopub.MoPubMediatorConfig as MoPubConfigMapper
import ads.mapping.prebid.banner.PreBidBannerConfig as PubNativeConfigMapper
import ads.mapping.smaato.SmaatoConfig as SmaatoConfigMapper
import ads.filter.network.NetworkMappers as SafetyConfigMapper
import banner.config.BannerConfigImpl
import banner.config.TwoPennyConfigImpl as BannerRetryConfigImpl
import ad.interstitial.config.InterstitialConfigImpl
import app.ads.rewarded.config.RewardedConfigImpl
import ads.mediator.config.MediatorConfigImpl
import app.admob.config.AdMobConfigImpl as AdMobPostBidConfigsImpl
import ads.amazon.config.AmazonConfigImpl
import bidmachine.config.BidMachineConfigImpl
import bidmachine.config.CriteoConfigImpl
import e.a.a.e0.d.config.FacebookConfigImpl
import app.ads.inneractive.config.InneractiveConfigImpl
import app.ads.postbid.config.InneractivePostBidConfigImpl as PostBidConfigImpl
import app.ads.mediation.config.MoPubConfigImpl
import ads.mopub.config.MoPubMediatorConfigImpl
import pubnative.config.PubNativeConfigImpl
import app.pubnative.config.PubNativePreBidConfigImpl
import app.smaato.config.SmaatoConfigImpl
import app.ads.postbid.config2.PostBidConfigImpl as SmaatoPostBidConfigImpl
import app.ads.prebid.smaato.config.SmaatoConfigImpl as SmaatoPreBidConfigImpl
import app.safety.config.SafetyConfigImpl
import app.telrotec.TelroTecConfigImpl as BannerSafetyConfigImpl
import app.safety.closeignore.CloseClickIgnoredConfigImpl as InterSafetyConfigImpl
import app.clickthrough.config.ClickThroughConfigImpl as RewardedSafetyConfigImpl
import com.common.ext.isInTimeRange
import com.common.ext.orDefault
import com.common.ext.orDefaultTime
import com.common.ext.toBoolean
import java.util.concurrent.TimeUnit

/**
 * Every collaborator has a default instance, so the class can be built with no arguments or given
 * replacement mappers. None of them hold state that toConfig changes.
 */
internal class ConfigResponseMapper(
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
     * Accepts a null DTO and still returns a complete AdsConfig, with every part filled from
     * fallbacks.
     */
    fun toConfig(config: AdsConfigDto?): AdsConfig {

        // The fallback passed to toBoolean is true. So a null DTO, or a DTO whose flag is missing,
        // counts as enabled, and only an explicit off value turns the config off.
        val enabled = config?.isEnabled.toBoolean(true)

        // From here on, everything reads someConfig rather than config. A disabled payload is
        // therefore treated exactly like an absent one, even if it still carries network settings.
        val someConfig = if (enabled) config else null

        // Sentinel for network keys that match no AdNetwork entry. It lets unmatched keys be
        // grouped and then filtered out in one step.
        val unknown = AdNetwork.UNKNOWN

        val networksConfig = someConfig?.networksConfig
        // The per-format timeouts, the partner switches and the ad unit ids below all come from
        // this moPubConfig node.
        val mediatorConfig = networksConfig?.moPubConfig

        // Seconds are converted to milliseconds before bounds are applied, so the min, max and
        // default here are in ms. For example, 5 s becomes 5000, which lies inside 1000 to 15000.
        val bannerTimeout = mediatorConfig?.bannerAttemptTimeoutSeconds
            ?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
            .orDefault(min = 1000L, max = 15000L, default = 10000L)

        // Interstitial and rewarded use the wider upper bound of 60000 ms and a default of 30000
        // ms. Banner and native use 15000 ms and 10000 ms.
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

        // A missing ad unit id becomes an empty string, and the MoPub builder below treats an
        // empty id as that format being off.
        val adUnitsConfig = mediatorConfig?.mediatorConfig
        val bannerAdUnitId = adUnitsConfig?.bannerAdUnitId.orEmpty()
        val interAdUnitId = adUnitsConfig?.interAdUnitId.orEmpty()
        val rewardedAdUnitId = adUnitsConfig?.rewardedAdUnitId.orEmpty()
        val nativeAdUnitId = adUnitsConfig?.nativeAdUnitId.orEmpty()

        // MoPubMediatorConfigImpl takes positional (enabled, id) pairs in the order banner,
        // interstitial, rewarded, native. Each flag is just whether its id is non-empty, so
        // reordering the arguments would not fail to compile.
        val moPubConfig = MoPubConfigImpl(
            bannerAttemptTimeoutMillis = bannerTimeout,
            interAttemptTimeoutMillis = interTimeout,
            rewardedAttemptTimeoutMillis = rewardedTimeout,
            nativeAdAttemptTimeoutMillis = nativeTimeout,
            disabledPartners = filteredNetworks,
            mediatorConfig = MoPubMediatorConfigImpl(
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

        // The AdMob post-bid config counts as enabled if at least one of its banner, interstitial
        // or rewarded sub-configs is enabled.
        val adMobPostBidConfigsImpl = adMobConfigMapper.let { mapper ->
            val bannerConfig = mapper.adMobPostBidBannerConfigMapper.mapToResult(someConfig)
            val interstitialConfig = mapper.adMobPostBidInterstitialConfigMapper.mapToResult(someConfig)
            val rewardedConfig = mapper.adMobPostBidRewardedConfigMapper.mapToResult(someConfig)
            val enabled = bannerConfig.isEnabled ||
                    interstitialConfig.isEnabled ||
                    rewardedConfig.isEnabled
            AdMobPostBidConfigsImpl(enabled, bannerConfig, interstitialConfig, rewardedConfig)
        }

        // Amazon needs two things to be on: at least one enabled format, and a non-empty app key.
        // Without an app key the whole Amazon config is off, even when its formats are on.
        val amazonImpl = amazonConfigMapper.let { mapper ->
            val configBanner = mapper.preBidBannerMapper.mapToResult(someConfig)
            val configInter = mapper.preBidInterstitialMapper.mapToResult(someConfig)
            val configRewarded = mapper.preBidRewardedMapper.mapToResult(someConfig)
            val amazonConfig = networksConfig?.amazonConfig
            val appKey = amazonConfig?.appKey.orEmpty()
            // Price slots are passed through as given, with an empty list when missing.
            val prices = amazonConfig?.priceSlots.orEmpty()
            val enabled = (configBanner.isEnabled()
                    || configInter.isEnabled()
                    || configRewarded.isEnabled()) && appKey.isNotEmpty()
            AmazonConfigImpl(
                enabled,
                appKey,
                prices,
                configBanner,
                configInter,
                configRewarded
            )
        }

        // Six sub-configs are built here, pre-bid and post-bid for each of the three formats.
        // BidMachine counts as enabled if any one of the six is enabled.
        val bidMachineImpl = bidMachineConfigMapper.let { mapper ->

            val preBidBanner = mapper.preBidBannerMapper.mapPreBid(someConfig)
            val preBidInter = mapper.preBidInterstitialMapper.mapPreBid(someConfig)
            val preBidRewarded = mapper.preBidRewardedMapper.mapPreBid(someConfig)

            val postBidBanner = mapper.postBidBannerMapper.mapPostBid(someConfig)
            val postBidInter = mapper.postBidInterstitialMapper.mapPostBid(someConfig)
            val postBidRewarded = mapper.postBidRewardedMapper.mapPostBid(someConfig)

            val preBidEnabled = preBidBanner.isEnabled || preBidInter.isEnabled || preBidRewarded.isEnabled
            val postBidEnabled = postBidBanner.isEnabled || postBidInter.isEnabled || postBidRewarded.isEnabled

            val enabled = preBidEnabled || postBidEnabled

            // The Criteo block is evaluated on its own and does not depend on BidMachine being
            // enabled. Its flag falls back to false.
            val criteoConfig = networksConfig?.bidMachineConfig?.criteoConfig
            val criteoEnabled = criteoConfig?.isEnabled.toBoolean(false)
            val publisherId = criteoConfig?.publisherId.orEmpty()
            val bannerAdUnitId = criteoConfig?.bannerAdUnitId.orEmpty()
            val interStaticPortAdUnitId = criteoConfig?.interStaticPortAdUnitId.orEmpty()
            val interStaticLandAdUnitId = criteoConfig?.interStaticLandAdUnitId.orEmpty()

            // Criteo is on only when its flag is set, a publisher id is present, and at least one
            // of the banner, portrait or landscape interstitial ad units is present. A publisher
            // id with no ad units leaves it off.
            BidMachineConfigImpl(
                isEnabled = enabled,
                criteoConfig = CriteoConfigImpl(
                    isEnabled = criteoEnabled
                            && publisherId.isNotEmpty()
                            && (bannerAdUnitId.isNotEmpty()
                            || interStaticPortAdUnitId.isNotEmpty()
                            || interStaticLandAdUnitId.isNotEmpty()),
                    publisherId = publisherId,
                    bannerAdUnit = bannerAdUnitId,
                    interStaticPortAdUnit = interStaticPortAdUnitId,
                    interStaticLandAdUnit = interStaticLandAdUnitId
                ),
                preBidBannerConfig = preBidBanner,
                preBidInterstitialConfig = preBidInter,
                preBidRewardedConfig = preBidRewarded,
                postBidBannerConfig = postBidBanner,
                postBidInterstitialConfig = postBidInter,
                postBidRewardedConfig = postBidRewarded
            )
        }

        // Facebook has no banner part here. It is on when an app id is present and its
        // interstitial or rewarded pre-bid config is enabled.
        val facebookConfig = facebookConfigMapper.let { mapper ->
            val interstitialConfig = mapper.preBidInterstitialMapper.buildConfig(someConfig)
            val rewardedConfig = mapper.preBidRewardedMapper.buildConfig(someConfig)
            val appId = networksConfig?.facebookConfig?.appId.orEmpty()
            FacebookConfigImpl(
                isEnabled = appId.isNotEmpty()
                        && (interstitialConfig.isEnabled
                        || rewardedConfig.isEnabled),
                appId = appId,
                preBidInterstitialConfig = interstitialConfig,
                preBidRewardedConfig = rewardedConfig,
            )
        }

        // The zone id is passed both to the eligibility check and into the config itself, so the
        // flag and the id always describe the same value.
        val bannerZoneId = networksConfig?.pubNativeConfig?.preBidConfig?.bannerZoneId.orEmpty()
        val pubNativeConfig = PubNativePreBidConfigImpl(
            isEnabled = pubNativeConfigMapper.preBidBannerMapper.isEligible(someConfig, bannerZoneId),
            zoneId = bannerZoneId,
        )
        val pubNativeImpl = PubNativeConfigImpl(
            preBidBannerConfig = pubNativeConfig
        )

        // Smaato pre-bid is decided per banner ad space id, in the same way as the PubNative
        // banner.
        val smaatoPreBidBannerConfig = smaatoConfigMapper.preBidBannerMapper.let { mapper ->
            val bannerAdSpaceId = networksConfig?.smaatoConfig?.preBidConfig?.bannerAdSpaceId.orEmpty()
            SmaatoPreBidConfigImpl(mapper.isEligible(someConfig, bannerAdSpaceId), bannerAdSpaceId)
        }

        // The post-bid ad space list is normalised first, and that same normalised list is used
        // both for the shouldShow decision and for the stored config.
        val smaatoPostBidConfig = smaatoConfigMapper.postBidConfigMapper.let { mapper ->
            val adSpaces = mapper.normalizePrices(networksConfig?.smaatoConfig?.postBidConfig?.bannerAdSpaceIds)
            SmaatoPostBidConfigImpl(mapper.shouldShow(someConfig, adSpaces), adSpaces)
        }

        val smaatoConfig = SmaatoConfigImpl(
            postBidBannerConfig = smaatoPostBidConfig,
            preBidBannerConfig = smaatoPreBidBannerConfig
        )

        // Inneractive
        val postBidConfig = inneractiveConfigMapper.postBidBannerConfigMapper.let { mapper ->
            val bannerSpots = mapper.normalizePrices(networksConfig?.inneractiveConfig?.postBidConfig?.bannerSpots)
            // Spots are normalised before shouldShow sees them, which matches the Smaato post-bid
            // flow.
            PostBidConfigImpl(
                isEnabled = mapper.shouldShow(someConfig, bannerSpots),
                spots = bannerSpots
            )
        }
        // The Inneractive enabled flag simply mirrors its single post-bid banner config.
        val inneractiveConfig = InneractiveConfigImpl(
            enabled = postBidConfig.isEnabled,
            postBidBannerConfig = postBidConfig
        )

        // Keys come from each config's getSettings().key. If two configs reported the same key,
        // toMap would keep only the one later in this list. The post-bid and pre-bid builders
        // below look up networks in this map.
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
            .map { it.getSettings().key to it }
            .toMap()

        // Each format is built from the payload together with the MoPub config built above, so
        // moPubConfig must exist before this step.
        val mediationConfig = MediatorConfigImpl(
            bannerConfig = mediatorConfigMapper.bannerMediatorConfigMapper.buildMediatorResult(someConfig, moPubConfig),
            interstitialConfig = mediatorConfigMapper.interMediatorConfigMapper.buildMediatorResult(someConfig, moPubConfig),
            rewardedConfig = mediatorConfigMapper.rewardedMediatorConfigMapper.buildMediatorResult(someConfig, moPubConfig),
            nativeConfig = mediatorConfigMapper.nativeAdMediatorConfigMapper.buildMediatorResult(someConfig, moPubConfig)
        )

        // Banner post-bid is built before the enabled check because it counts toward
        // isNetworkEnabled, alongside the mediator banner config.
        val bannerConfig = bannerConfigMapper.let { mapper ->
            val dto = someConfig?.bannerConfig
            val postBidConfig = mapper.postBidConfigMapper.buildResult(someConfig, adNetworkConfigsMap)
            val isNetworkEnabled = mediationConfig.bannerConfig.isEnabled || postBidConfig.isEnabled
            // Blank placement names are dropped and duplicates are merged. An empty result
            // disables banners even when the payload flag is on.
            val placements = dto?.placements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
            val isEnabled = dto?.isEnabled.toBoolean(true) && isNetworkEnabled && placements.isNotEmpty()
            // The refresh time defaults to 15 s, which becomes 15000 ms, and has a lower bound of
            // 1 s.
            val refreshTime = TimeUnit.SECONDS.toMillis(
                dto?.defaultTimeShowSeconds.orDefaultTime(TimeUnit.SECONDS, min = 1L, default = 15L)
            )
            // Per-network show times keep only known networks with at least 1 s. For example, a
            // recognised network with 20 becomes 20000 ms, while a value of 0 or an unknown key is
            // dropped.
            val networkRefreshTimes = dto?.timeShowByNetworkSeconds
                ?.mapKeys { entry -> AdNetwork.values().find { it.key == entry.key } ?: unknown }
                ?.filterKeys { it != unknown }
                ?.filterValues { it.isInTimeRange(TimeUnit.SECONDS, min = 1L) }
                ?.mapValues { TimeUnit.SECONDS.toMillis(it.value) }
                ?: emptyMap()
            // The pre-cache delay defaults to 2 s, which becomes 2000 ms.
            val attemptDelay = TimeUnit.SECONDS.toMillis(
                dto?.preCacheTimeSeconds.orDefaultTime(TimeUnit.SECONDS, min = 1L, default = 2L)
            )
            // Falls back to the defaults unless every delay is at least 5 seconds
            val retryStrategy = (dto?.retryStrategy
                ?.takeIf { list -> list.isNotEmpty() && list.all { it.isInTimeRange(TimeUnit.SECONDS, min = 5L) } }
                ?: DEFAULT_BANNER_RETRY_STRATEGY)
                .map { TimeUnit.SECONDS.toMillis(it) }
            // A missing twopenny config leaves it disabled (false is the fallback). The show time
            // defaults to 30 s, the precache time to 15 s and the switch barrier to 50.
            val retryConfig = dto?.twoPennyConfig
            // The arguments are positional: enabled, show time in ms, precache time in ms, then
            // the switch barrier. Swapping the two time values would not fail to compile.
            val bannerRetryConfig = BannerRetryConfigImpl(
                retryConfig?.isEnabled.toBoolean(false),
                TimeUnit.SECONDS.toMillis(
                    retryConfig?.timeShowSeconds.orDefaultTime(TimeUnit.SECONDS, min = 1L, default = 30L)
                ),
                TimeUnit.SECONDS.toMillis(
                    retryConfig?.preCacheTimeSeconds.orDefaultTime(TimeUnit.SECONDS, min = 1L, default = 15L)
                ),
                retryConfig?.switchBarrier.orDefault(min = 1, default = 50)
            )
            // Waiting for the banner post-bid falls back to false.
            val isPrecacheEnabled = dto?.shouldWaitPostBid.toBoolean(false)
            // Pre-bid reads the same network map as post-bid, so it sees the same network configs.
            val preBidConfig = mapper.preBidAuctionConfigMapper.buildResult(someConfig, adNetworkConfigsMap)
            // The constructor arguments are positional. The value in the precache slot is the
            // shouldWaitPostBid flag read above.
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

        // The shape matches the banner block: post-bid first, then the enabled check that needs
        // the payload flag, at least one placement, and either the mediator or post-bid config
        // enabled.
        val interstitialConfig = interstitialConfigMapper.let { mapper ->
            val dto = someConfig?.interstitialConfig
            val postBidConfig = mapper.postBidConfigMapper.buildResult(someConfig, adNetworkConfigsMap)
            val isNetworkEnabled = mediationConfig.interstitialConfig.isEnabled || postBidConfig.isEnabled
            val placements = dto?.placements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
            val isEnabled = dto?.isEnabled.toBoolean(true) && placements.isNotEmpty() && isNetworkEnabled
            // Both delays allow 0 and default to 0, so a missing value means no delay. For
            // example, 3 becomes 3000 ms.
            val interDelay = TimeUnit.SECONDS.toMillis(
                dto?.interDelaySeconds.orDefaultTime(TimeUnit.SECONDS, min = 0L, default = 0L)
            )
            val rewardedDelay = TimeUnit.SECONDS.toMillis(
                dto?.rewardedDelaySeconds.orDefaultTime(TimeUnit.SECONDS, min = 0L, default = 0L)
            )
            // Falls back to the defaults unless every delay is at least 5 seconds
            val retryStrategy = (dto?.retryStrategy
                ?.takeIf { list -> list.isNotEmpty() && list.all { it.isInTimeRange(TimeUnit.SECONDS, min = 5L) } }
                ?: DEFAULT_INTER_RETRY_STRATEGY)
                .map { TimeUnit.SECONDS.toMillis(it) }
            val preBidConfig = mapper.preBidAuctionConfigMapper.buildResult(someConfig, adNetworkConfigsMap)
            InterstitialConfigImpl(
                isEnabled,
                retryStrategy,
                placements,
                interDelay,
                rewardedDelay,
                preBidConfig,
                postBidConfig
            )
        }

        // Rewarded follows the interstitial pattern but has no delays. It carries two extra flags
        // read from the payload.
        val rewardedConfig = rewardedConfigMapper.let { mapper ->
            val dto = someConfig?.rewardedConfig
            val postBidConfig = mapper.postBidConfigMapper.buildResult(someConfig, adNetworkConfigsMap)
            val isNetworkEnabled = mediationConfig.rewardedConfig.isEnabled || postBidConfig.isEnabled
            val placements = dto?.placements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
            val isEnabled = dto?.isEnabled.toBoolean(true) && placements.isNotEmpty() && isNetworkEnabled
            // This flag comes from shouldShowWithoutConnection with a fallback of true, so it is
            // on unless the payload turns it off.
            val isPrecacheEnabled = dto?.shouldShowWithoutConnection.toBoolean(true)
            // Falls back to the defaults unless every delay is at least 5 seconds
            val retryStrategy = (dto?.retryStrategy
                ?.takeIf { list -> list.isNotEmpty() && list.all { it.isInTimeRange(TimeUnit.SECONDS, min = 5L) } }
                ?: DEFAULT_REWARDED_RETRY_STRATEGY)
                .map { TimeUnit.SECONDS.toMillis(it) }
            // The auto-reload slot is filled from shouldWaitPostBid, with a fallback of false.
            val isAutoReloadEnabled = dto?.shouldWaitPostBid.toBoolean(false)
            val preBidConfig = mapper.preBidAuctionConfigMapper.buildResult(someConfig, adNetworkConfigsMap)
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

        // Native reads the mediator config built above, so it must come after mediationConfig.
        val nativeAdConfig = nativeAdConfigMapper.createBiddingConfig(someConfig, mediationConfig)

        // The open ad config depends only on the payload, not on any network or mediator config
        // built earlier.
        val openAdConfig = openAdConfigMapper.createWaterfallConfig(someConfig)

        // The time windows are fixed here, in milliseconds, and cannot be changed from the
        // payload. Close-click and click-through use 5000 and 30000, TelroTec uses 2000 and 5000. Only
        // the enabled flags and the network lists come from the config.
        val safetyConfig = safetyConfigMapper.let { mapper ->
            SafetyConfigImpl(
                InterSafetyConfigImpl(
                    mapper.closeClickIgnoredInterstitialConfigMapper.isEnabled(someConfig),
                    5000L,
                    mapper.closeClickIgnoredInterstitialConfigMapper.getNetworks(someConfig)
                ),
                InterSafetyConfigImpl(
                    mapper.closeClickIgnoredRewardedConfigMapper.isEnabled(someConfig),
                    30000L,
                    mapper.closeClickIgnoredRewardedConfigMapper.getNetworks(someConfig)
                ),
                RewardedSafetyConfigImpl(
                    mapper.clickThroughIgnoredInterstitialConfigMapper.isEnabled(someConfig),
                    5000L,
                    mapper.clickThroughIgnoredInterstitialConfigMapper.getNetworks(someConfig)
                ),
                RewardedSafetyConfigImpl(
                    mapper.clickThroughIgnoredRewardedConfigMapper.isEnabled(someConfig),
                    30000L,
                    mapper.clickThroughIgnoredRewardedConfigMapper.getNetworks(someConfig)
                ),
                BannerSafetyConfigImpl(
                    mapper.telroTecInterstitialConfigMapper.isEnabled(someConfig),
                    2000L,
                    mapper.telroTecInterstitialConfigMapper.getNetworks(someConfig)
                ),
                BannerSafetyConfigImpl(
                    mapper.telroTecRewardedConfigMapper.isEnabled(someConfig),
                    5000L,
                    mapper.telroTecRewardedConfigMapper.getNetworks(someConfig)
                )
            )
        }

        // The analytics config is built from the payload alone and needs none of the earlier
        // results.
        val analyticsConfig = analyticsConfigMapper.mapSafetyConfig(someConfig)

        // isEnabled reports the top-level flag. When it is false, every part below was still
        // built, but from null, so each part holds its fallback values.
        return AdsConfigImpl(
            isEnabled = enabled,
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
