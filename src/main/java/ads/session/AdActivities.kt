/*
 * Identifies ad-SDK screens by class name and builds Rx streams of the app's activities that are
 * not finishing. asActiveActivityObservable merges the tracker's change stream with a one-shot
 * emission of the current foreground activity, so subscribers start with the present screen.
 * asActiveClientActivityObservable uses the tracker's observeActivity stream and also drops ad
 * screens. isAdActivity checks names against the fixed list below, and isClientActivity is its
 * exact negation.
 */
package ads.session

import android.app.Activity
import app.lifecycle.activity.ActivityTracker
import io.reactivex.Observable

/**
 * Fully qualified class names compared as exact strings. A subclass or a class in another package
 * is not matched, even if it shows an ad. For a class in the app's own package, localClassName
 * drops the package prefix, so such an entry would need the shortened form. Lookup is a linear
 * scan.
 */
private val adActivityClasses = listOf(
    // Amazon
    "com.amazon.device.ads.DTBActivity",
    // MoPub
    "com.mopub.mobileads.MoPubActivity",
    "com.mopub.mobileads.MoPubFullscreenActivity",
    "com.mopub.common.MoPubBrowser",
    "com.mopub.mobileads.MraidVideoPlayerActivity",
    "com.mopub.common.privacy.ConsentDialogActivity",
    // Smaato
    "com.smaato.sdk.interstitial.InterstitialAdActivity",
    "com.smaato.sdk.rewarded.widget.RewardedInterstitialAdActivity",
    "com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity",
    // Iron Source
    "com.ironsource.sdk.controller.ControllerActivity",
    "com.ironsource.sdk.controller.InterstitialActivity",
    "com.ironsource.sdk.controller.OpenUrlActivity",
    // Applovin
    "com.applovin.adview.AppLovinFullscreenActivity",
    "com.applovin.adview.AppLovinInterstitialActivity",
    "com.applovin.mediation.MaxDebuggerActivity",
    "com.applovin.mediation.MaxDebuggerDetailActivity",
    "com.applovin.sdk.AppLovinWebViewActivity",
    "com.applovin.mediation.MaxDebuggerMultiAdActivity",
    "com.applovin.mediation.MaxDebuggerAdUnitsListActivity",
    "com.applovin.mediation.MaxDebuggerAdUnitDetailActivity",
    // Facebook
    "com.facebook.ads.AudienceNetworkActivity",
    // Google
    "com.google.android.gms.ads.AdActivity",
    "com.google.android.gms.common.api.GoogleApiActivity",
    // MyTarget
    "com.my.target.common.MyTargetActivity",
    // Unity
    "com.unity3d.services.ads.adunit.AdUnitActivity",
    "com.unity3d.services.ads.adunit.AdUnitTransparentActivity",
    "com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity",
    "com.unity3d.services.ads.adunit.AdUnitSoftwareActivity",
    "com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity",
    "com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity",
    "com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore",
    "com.yandex.mobile.ads.AdActivity",
    "net.pubnative.lite.sdk.consent.UserConsentActivity",
    "net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity",
    "net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity",
    "net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity",
    "com.verizon.ads.interstitialvastadapter.VASTActivity",
    "com.verizon.ads.interstitialwebadapter.WebViewActivity",
    "com.verizon.ads.webview.MRAIDExpandedActivity",
    "io.bidmachine.nativead.view.VideoPlayerActivity",
    "io.bidmachine.ads.networks.mraid.MraidActivity",
    "com.lorrafen.lanvitec.ui.DialogLanviTecActivity",
    "com.lorrafen.lanvitec.ui.HtmlLanviTecActivity",
    "com.lorrafen.rate.ui.RateActivity",
    "com.explorestack.iab.mraid.activity.MraidActivity",
    "com.explorestack.iab.vast.activity.VastActivity",
    "com.vungle.warren.ui.VungleActivity",
    "com.criteo.publisher.CriteoInterstitialActivity",
    "com.inmobi.ads.rendering.InMobiAdActivity",
    "io.presage.interstitial.ui.InterstitialActivity",
    "io.presage.interstitial.ui.InterstitialAndroid8TransparentActivity",
    "io.presage.interstitial.ui.InterstitialAndroid8RotableActivity",
    "io.presage.mraid.browser.ShortcutActivity",
    "io.presage.mraid.browser.Android8AndLaterShortcutActivity",
    "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
    "com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity",
    "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity",
    "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.TTDelegateActivity",
    "com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity",
    "com.bytedance.sdk.openadsdk.adapter.PangleAdInterstitialActivity",
    "com.hyprmx.android.sdk.activity.HyprMXNoOffersActivity",
    "com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity",
    "com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity",
    "com.hyprmx.android.sdk.videoplayer.HyprMXVideoPlayerActivity",
    // Ad safety
    "com.lorrafen.ads.safety.easyad.EasyAdActivity",
    "com.lorrafen.ads.safety.easyad.EasyAdBrowserActivity"
)

/**
 * The merged stream does not complete when the one-shot part completes. It ends only if
 * activityChanges ends. An activity reported by both sources can appear twice.
 */
internal fun ActivityTracker.asActiveActivityObservable(): Observable<Activity> {
    // Each change arrives as a pair. Only the second component, the activity, is kept.
    val activityChanges = activityChanges
        .map { (_, activity) -> activity }
    // Emits the current foreground activity, if any, and completes
    val currentActivity = Observable.create<Activity> { emitter ->
        val activity = getForegroundActivity()
        // With no foreground activity nothing is emitted, so subscribers see only later changes.
        if (activity != null) {
            emitter.onNext(activity)
        }
        // Completion here is harmless for merge, which waits until every source has completed.
        emitter.onComplete()
    }
    // The finishing check runs on both sources, so a screen that is closing is never delivered.
    return Observable.merge(activityChanges, currentActivity)
        .filter { !it.isFinishing }
}


// Observe user activity: exclude ads interstitials, ad services activities, etc
internal fun ActivityTracker.asActiveClientActivityObservable(): Observable<Activity> {
    // Whatever observeActivity emits for these three codes is then narrowed to non-ad activities
    // that are not finishing.
    return observeActivity(
        100,
        101,
        102
    )
        .filter { it.isClientActivity() && !it.isFinishing }
}

/**
 * Example: an activity whose localClassName is "com.google.android.gms.ads.AdActivity" returns
 * true. Any name not in the list returns false.
 */
internal fun Activity.isAdActivity(): Boolean {
    return localClassName in adActivityClasses
}

/**
 * Every activity missing from the list counts as a client activity, including third-party screens
 * that are not listed.
 */
internal fun Activity.isClientActivity(): Boolean {
    return !isAdActivity()
}
