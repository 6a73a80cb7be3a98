/*
 * Maps MoPub mediation adapter classes, keyed by their fully qualified names, to the AdNetwork
 * they belong to, and offers a helper that compares package name roots. Several adapter classes
 * share one network, one per ad format such as banner, interstitial, rewarded video or native, so
 * a lookup by any of them yields the same value. The registry is a Kotlin object whose read-only
 * map is built once when the object is first used, so lookups involve no further setup.
 */
package app.ads.mediation

import ads.session.AdNetwork
import com.fyber.mediation.mopub.FyberBannerForMopub
import com.fyber.mediation.mopub.FyberInterstitialForMopub
import com.fyber.mediation.mopub.FyberRewardedVideoForMopub
import com.mopub.mobileads.AppLovinBanner
import com.mopub.mobileads.AppLovinInterstitial
import com.mopub.mobileads.AppLovinRewardedVideo
import com.mopub.mobileads.BidMachineBanner
import com.mopub.mobileads.BidMachineInterstitial
import com.mopub.mobileads.BidMachineRewardedVideo
import com.mopub.mobileads.EasyAdFullscreenAdapter
import com.mopub.mobileads.FacebookBanner
import com.mopub.mobileads.FacebookInterstitial
import com.mopub.mobileads.FacebookRewardedVideo
import com.mopub.mobileads.GooglePlayServicesBanner
import com.mopub.mobileads.GooglePlayServicesInterstitial
import com.mopub.mobileads.GooglePlayServicesRewardedVideo
import com.mopub.mobileads.HyprMXInterstitial
import com.mopub.mobileads.HyprMXRewardedVideo
import com.mopub.mobileads.InMobiBannerCustomEvent
import com.mopub.mobileads.InMobiInterstitialCustomEvent
import com.mopub.mobileads.IronSourceInterstitial
import com.mopub.mobileads.IronSourceRewardedVideo
import com.mopub.mobileads.MoPubFullscreen
import com.mopub.mobileads.MoPubInline
import com.mopub.mobileads.MyTargetMopubCustomEventInterstitial
import com.mopub.mobileads.MyTargetMopubCustomEventRewardedVideo
import com.mopub.mobileads.OguryThumbnailAdCustomEventBanner
import com.mopub.mobileads.PangleAdInterstitial
import com.mopub.mobileads.PangleAdRewardedVideo
import com.mopub.mobileads.PresageMoPubEventBanner
import com.mopub.mobileads.PresageMoPubEventInterstitial
import com.mopub.mobileads.PresageMoPubEventOptinVideo
import com.mopub.mobileads.SMAMoPubSmaatoBannerAdapter
import com.mopub.mobileads.SMAMoPubSmaatoInterstitialAdapter
import com.mopub.mobileads.SMAMoPubSmaatoRewardedVideoAdapter
import com.mopub.mobileads.UnityInterstitial
import com.mopub.mobileads.UnityRewardedVideo
import com.mopub.mobileads.VerizonBanner
import com.mopub.mobileads.VerizonInterstitial
import com.mopub.mobileads.VerizonRewardedVideo
import com.mopub.mobileads.VungleBanner
import com.mopub.mobileads.VungleInterstitial
import com.mopub.mobileads.VungleRewardedVideo
import com.mopub.mobileads.YandexBanner
import com.mopub.mobileads.YandexInterstitial
import com.mopub.nativeads.FacebookNative
import com.mopub.nativeads.GooglePlayServicesNative
import com.mopub.nativeads.MoPubCustomEventNative
import com.mopub.nativeads.MoPubCustomEventVideoNative
import com.my.target.ads.mediation.MyTargetMopubCustomEventBanner
import net.pubnative.lite.adapters.mopub.headerbidding.HyBidHeaderBiddingBannerCustomEvent
import net.pubnative.lite.adapters.mopub.headerbidding.HyBidHeaderBiddingLeaderboardCustomEvent
import net.pubnative.lite.adapters.mopub.mediation.HyBidMediationBannerCustomEvent
import net.pubnative.lite.adapters.mopub.mediation.HyBidMediationInterstitialCustomEvent
import net.pubnative.lite.adapters.mopub.mediation.HyBidMediationLeaderboardCustomEvent
import net.pubnative.lite.adapters.mopub.mediation.HyBidMediationMRectCustomEvent

/**
 * As a Kotlin object it has a single instance that is created lazily on first access. Creating it
 * evaluates every class literal in the map, so each adapter class listed here must be present at
 * runtime or initialisation fails with a class-loading error.
 */
object MediationAdapterRegistry {

    /**
     * Keys come from KClass.qualifiedName, so the map type is Map<String?, AdNetwork>; look it up
     * with a dotted class name. For example,
     * networkByAdapter["com.mopub.mobileads.FacebookBanner"] returns AdNetwork.FACEBOOK, while a
     * name not listed returns null. Some keys map to a network named differently from the adapter:
     * the Fyber classes give INNERACTIVE, the Pangle classes give TIKTOK, and both the Ogury
     * thumbnail and Presage classes give OGURY. The HyBid mediation and header-bidding adapters
     * all resolve to PUBNATIVE. mapOf keeps insertion order when iterated, and a repeated key
     * would keep only its last value.
     */
    val networkByAdapter = mapOf(
        AppLovinBanner::class.qualifiedName to AdNetwork.APPLOVIN,
        AppLovinInterstitial::class.qualifiedName to AdNetwork.APPLOVIN,
        AppLovinRewardedVideo::class.qualifiedName to AdNetwork.APPLOVIN,

        GooglePlayServicesBanner::class.qualifiedName to AdNetwork.ADMOB,
        GooglePlayServicesInterstitial::class.qualifiedName to AdNetwork.ADMOB,
        GooglePlayServicesRewardedVideo::class.qualifiedName to AdNetwork.ADMOB,
        GooglePlayServicesNative::class.qualifiedName to AdNetwork.ADMOB,

        SMAMoPubSmaatoBannerAdapter::class.qualifiedName to AdNetwork.SMAATO,
        SMAMoPubSmaatoInterstitialAdapter::class.qualifiedName to AdNetwork.SMAATO,
        SMAMoPubSmaatoRewardedVideoAdapter::class.qualifiedName to AdNetwork.SMAATO,

        FacebookBanner::class.qualifiedName to AdNetwork.FACEBOOK,
        FacebookInterstitial::class.qualifiedName to AdNetwork.FACEBOOK,
        FacebookRewardedVideo::class.qualifiedName to AdNetwork.FACEBOOK,
        FacebookNative::class.qualifiedName to AdNetwork.FACEBOOK,

        FyberBannerForMopub::class.qualifiedName to AdNetwork.INNERACTIVE,
        FyberInterstitialForMopub::class.qualifiedName to AdNetwork.INNERACTIVE,
        FyberRewardedVideoForMopub::class.qualifiedName to AdNetwork.INNERACTIVE,

        IronSourceInterstitial::class.qualifiedName to AdNetwork.IRONSOURCE,
        IronSourceRewardedVideo::class.qualifiedName to AdNetwork.IRONSOURCE,

        UnityInterstitial::class.qualifiedName to AdNetwork.UNITY,
        UnityRewardedVideo::class.qualifiedName to AdNetwork.UNITY,

        HyBidMediationBannerCustomEvent::class.qualifiedName to AdNetwork.PUBNATIVE,
        HyBidMediationMRectCustomEvent::class.qualifiedName to AdNetwork.PUBNATIVE,
        HyBidMediationLeaderboardCustomEvent::class.qualifiedName to AdNetwork.PUBNATIVE,
        HyBidMediationInterstitialCustomEvent::class.qualifiedName to AdNetwork.PUBNATIVE,
        HyBidHeaderBiddingBannerCustomEvent::class.qualifiedName to AdNetwork.PUBNATIVE,
        HyBidHeaderBiddingLeaderboardCustomEvent::class.qualifiedName to AdNetwork.PUBNATIVE,

        YandexBanner::class.qualifiedName to AdNetwork.YANDEX,
        YandexInterstitial::class.qualifiedName to AdNetwork.YANDEX,

        MyTargetMopubCustomEventBanner::class.qualifiedName to AdNetwork.MYTARGET,
        MyTargetMopubCustomEventInterstitial::class.qualifiedName to AdNetwork.MYTARGET,
        MyTargetMopubCustomEventRewardedVideo::class.qualifiedName to AdNetwork.MYTARGET,

        VerizonBanner::class.qualifiedName to AdNetwork.VERIZON,
        VerizonInterstitial::class.qualifiedName to AdNetwork.VERIZON,
        VerizonRewardedVideo::class.qualifiedName to AdNetwork.VERIZON,

        VungleBanner::class.qualifiedName to AdNetwork.VUNGLE,
        VungleInterstitial::class.qualifiedName to AdNetwork.VUNGLE,
        VungleRewardedVideo::class.qualifiedName to AdNetwork.VUNGLE,

        BidMachineBanner::class.qualifiedName to AdNetwork.BIDMACHINE,
        BidMachineInterstitial::class.qualifiedName to AdNetwork.BIDMACHINE,
        BidMachineRewardedVideo::class.qualifiedName to AdNetwork.BIDMACHINE,

        InMobiBannerCustomEvent::class.qualifiedName to AdNetwork.INMOBI,
        InMobiInterstitialCustomEvent::class.qualifiedName to AdNetwork.INMOBI,

        OguryThumbnailAdCustomEventBanner::class.qualifiedName to AdNetwork.OGURY,
        PresageMoPubEventBanner::class.qualifiedName to AdNetwork.OGURY,
        PresageMoPubEventInterstitial::class.qualifiedName to AdNetwork.OGURY,
        PresageMoPubEventOptinVideo::class.qualifiedName to AdNetwork.OGURY,

        PangleAdInterstitial::class.qualifiedName to AdNetwork.TIKTOK,
        PangleAdRewardedVideo::class.qualifiedName to AdNetwork.TIKTOK,

        // debugging only
        EasyAdFullscreenAdapter::class.qualifiedName to AdNetwork.DEBUG,

        MoPubInline::class.qualifiedName to AdNetwork.MOPUB,
        MoPubFullscreen::class.qualifiedName to AdNetwork.MOPUB,
        MoPubCustomEventNative::class.qualifiedName to AdNetwork.MOPUB,
        MoPubCustomEventVideoNative::class.qualifiedName to AdNetwork.MOPUB,

        HyprMXRewardedVideo::class.qualifiedName to AdNetwork.HYPRMX,
        HyprMXInterstitial::class.qualifiedName to AdNetwork.HYPRMX
    )

    /**
     * Cuts only packageName1 at its first dot and compares that root with the whole of
     * packageName2, ignoring case. For example, ("com.mopub.ads", "COM") gives true, while
     * ("com.mopub.ads", "com.mopub") gives false because "com" is compared against "com.mopub". If
     * packageName1 has no dot, substringBefore returns it whole, so ("android", "Android") gives
     * true.
     */
    fun isSameRootPackage(packageName1: String, packageName2: String) =
        packageName1.substringBefore('.').equals(packageName2, ignoreCase = true)
}
