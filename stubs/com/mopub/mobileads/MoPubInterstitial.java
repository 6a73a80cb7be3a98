// Stand-in for the MoPub SDK's interstitial (the MoPub ad SDK is not rebuilt here): a load is
// filled by MoPub's own fullscreen ad; a show reports shown, then dismissed; callbacks come on the
// main thread.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private final AdViewController adViewController = new AdViewController();
    private InterstitialAdListener listener;
    private String keywords;
    private Map<String, Object> localExtras = new HashMap<>();
    private boolean ready;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public InterstitialAdListener getInterstitialAdListener() {
        return listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
        this.localExtras = new HashMap<>(localExtras);
    }

    public Map<String, Object> getLocalExtras() {
        return localExtras;
    }

    public AdViewController getAdViewController() {
        return adViewController;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        main.post(() -> {
            if (destroyed) return;
            ready = adViewController.load(activity, adUnitId, MoPubFullscreen.class.getName()) != null;
            if (listener == null) return;
            if (ready) listener.onInterstitialLoaded(this);
            else listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
        });
    }

    public boolean show() {
        if (!ready || destroyed) return false;
        ready = false;
        // This stub displays nothing and calls onInterstitialDismissed right after
        // onInterstitialShown. In MoPub, the ad is shown full screen and onInterstitialDismissed
        // comes only when the user closes it.
        main.post(() -> {
            if (listener == null) return;
            listener.onInterstitialShown(this);
            if (listener != null) listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }
}
