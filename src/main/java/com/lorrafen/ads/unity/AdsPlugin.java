/*
 * Static entry points that let Unity control banner, interstitial, rewarded and open ads through
 * the AdsFacade singleton. AdsInit parses JSON params, may replace gameObjectName, and runs
 * InitializedNotifier when the facade's init completable finishes. Interstitial, open ad and
 * rewarded each have an Enable and a Disable call guarded by that format's lock. Enable turns the
 * format on and starts at most one subscription that maps facade states through a mapper to an
 * event sender. Disable turns the format off and disposes that subscription. The banner, cache and
 * show calls forward straight to the facade without locking.
 */
package com.lorrafen.ads.unity;

import android.annotation.SuppressLint;

import ads.session.AdsFacade;
import e.a.a.banner.BannerPosition;
import e.a.a.events.InitializedNotifier;
import e.a.a.events.InterstitialEventSender;
import e.a.a.events.InterstitialStateMapper;
import e.a.a.events.OpenAdEventSender;
import e.a.a.events.OpenAdStateMapper;
import e.a.a.events.PluginEventSender;
import e.a.a.events.RewardedStateMapper;
import ads.core.EasyAdsModule;
import zendesk.bridge.JsonWrapper;

import java.util.logging.Level;

import io.reactivex.disposables.Disposable;

public class AdsPlugin {
    public static String gameObjectName = "UnityAdsPlugin";
    /**
     * Each disposable is non-null only between an Enable call and the matching Disable call. Its
     * lock covers both the facade call and the field, so two concurrent Enable calls cannot create
     * two subscriptions.
     */
    public static Disposable interstitialDisposable;
    public static final Object interstitialLock = new Object();
    public static Disposable openAdDisposable;
    public static final Object openAdLock = new Object();
    public static Disposable rewardedDisposable;
    public static final Object rewardedLock = new Object();

    @SuppressLint({"LogNotTimber"})
    public static void AdsInit(String paramsJson) {
        JsonWrapper params = JsonWrapper.fromStringOrThrow(paramsJson, "couldn't parse init params");
        if (params.hasValue("unityObject")) {
            gameObjectName = params.getString("unityObject");
        }
        if (params.hasValue("logs")) {
            EasyAdsModule module = EasyAdsModule.INSTANCE;
            Level level = Level.ALL;
        }
        // The notifier runs once, when the init completable completes; the subscription is not
        // kept.
        AdsFacade.getInstance().getInitCompletable().doOnComplete(InitializedNotifier.instance).subscribe();
    }

    public static void DisableBanner() {
        AdsFacade.getInstance().destroyBanner();
    }

    public static void DisableInterstitial() {
        synchronized (interstitialLock) {
            // Calling Disable without a prior Enable still resets the facade and skips the null
            // disposable.
            AdsFacade.getInstance().resetState();
            Disposable disposable = interstitialDisposable;
            if (disposable != null) {
                disposable.dispose();
                // Clearing the field lets the next EnableInterstitial subscribe again.
                interstitialDisposable = null;
            }
        }
    }

    public static void DisableOpenAd() {
        synchronized (openAdLock) {
            AdsFacade.getInstance().disable();
            Disposable disposable = openAdDisposable;
            if (disposable != null) {
                disposable.dispose();
                openAdDisposable = null;
            }
        }
    }

    public static void DisableRewarded() {
        synchronized (rewardedLock) {
            AdsFacade.getInstance().disableRewarded();
            Disposable disposable = rewardedDisposable;
            if (disposable != null) {
                disposable.dispose();
                rewardedDisposable = null;
            }
        }
    }

    public static void EnableBanner() {
        AdsFacade.getInstance().enableBanner();
    }

    public static void EnableInterstitial() {
        synchronized (interstitialLock) {
            AdsFacade.getInstance().enableInterstitial();
            // Repeated Enable calls enable the facade again but keep the existing subscription, so
            // each event is sent only once.
            if (interstitialDisposable == null) {
                interstitialDisposable = AdsFacade.getInstance().observeEvents().map(InterstitialStateMapper.instance).doOnNext(InterstitialEventSender.instance).subscribe();
            }
        }
    }

    public static void EnableOpenAd() {
        synchronized (openAdLock) {
            AdsFacade.getInstance().enable();
            if (openAdDisposable == null) {
                // The open ad follows the facade's getState stream, not observeEvents, and uses
                // its own mapper and sender.
                openAdDisposable = AdsFacade.getInstance().getState().map(OpenAdStateMapper.instance).doOnNext(OpenAdEventSender.instance).subscribe();
            }
        }
    }

    public static void EnableRewarded() {
        synchronized (rewardedLock) {
            AdsFacade.getInstance().enableRewarded();
            if (rewardedDisposable == null) {
                // Rewarded states go through RewardedStateMapper to the shared PluginEventSender.
                rewardedDisposable = AdsFacade.getInstance().observeRewardedState().map(RewardedStateMapper.instance).doOnNext(PluginEventSender.instance).subscribe();
            }
        }
    }

    public static int GetBannerHeight() {
        return AdsFacade.getInstance().getHeight();
    }

    public static void HideBanner() {
        AdsFacade.getInstance().hideBanner();
    }

    public static boolean IsInterstitialCached(String placement) {
        return AdsFacade.getInstance().isAdAvailable(placement);
    }

    public static boolean IsOpenAdCached() {
        return AdsFacade.getInstance().isLoaded();
    }

    public static boolean IsRewardedCached(String placement) {
        return AdsFacade.getInstance().isRewardedShowable(placement);
    }

    public static void SetAppScreen(String screen) {
        AdsFacade.getInstance().setScreen(screen);
    }

    public static void ShowBanner(String placement, String position) {
        // The position string is converted by BannerPosition.fromValue, and null is passed as the
        // offset.
        AdsFacade.getInstance().show(placement, BannerPosition.fromValue(position), null);
    }

    public static boolean ShowInterstitial(String placement) {
        return AdsFacade.getInstance().showInterstitial(placement);
    }

    public static boolean ShowOpenAd() {
        return AdsFacade.getInstance().canShow();
    }

    public static boolean ShowRewarded(String placement) {
        return AdsFacade.getInstance().showRewarded(placement);
    }

    /**
     * Same as the two-argument ShowBanner, but the int offset is boxed and passed on.
     */
    public static void ShowBanner(String placement, String position, int offset) {
        AdsFacade.getInstance().show(placement, BannerPosition.fromValue(position), offset);
    }

    public static String GetModuleVersion() {
        return "3.10.1";
    }
}
