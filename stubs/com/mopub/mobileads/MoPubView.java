// Stand-in for the MoPub SDK's banner view (the MoPub ad SDK is not rebuilt here): a plain
// FrameLayout; a load is filled by MoPub's own banner, shown as a plain View, and reported on the
// main thread.
package com.mopub.mobileads;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner view stub: loadAd posts to the main looper and asks its AdViewController to load with the
 * MoPubInline class name. It places an empty View when that load returns non-null, then reports
 * loaded, or NO_FILL, to the listener if one is set.
 */
public class MoPubView extends FrameLayout {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public enum MoPubAdSize {
        HEIGHT_50(50), HEIGHT_90(90);

        private final int height;

        MoPubAdSize(int height) {
            this.height = height;
        }
    }

    private final AdViewController adViewController = new AdViewController();
    private BannerAdListener listener;
    private String adUnitId;
    private String keywords;
    private String userDataKeywords;
    private Map<String, Object> localExtras = new HashMap<>();
    private MoPubAdSize adSize = MoPubAdSize.HEIGHT_50;
    private boolean autorefresh = true;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public BannerAdListener getBannerAdListener() {
        return listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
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

    public void setUserDataKeywords(String userDataKeywords) {
        this.userDataKeywords = userDataKeywords;
    }

    public String getUserDataKeywords() {
        return userDataKeywords;
    }

    public Location getLocation() {
        return null;
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
        this.localExtras = new HashMap<>(localExtras);
    }

    public Map<String, Object> getLocalExtras() {
        return localExtras;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public int getAdHeight() {
        return adSize.height;
    }

    public int getAdWidth() {
        return 320;
    }

    /**
     * This only stores the flag and nothing here reads it, unlike MoPub, where it turns the
     * banner's automatic refresh on or off.
     */
    public void setAutorefreshEnabled(boolean enabled) {
        autorefresh = enabled;
    }

    public AdViewController getAdViewController() {
        return adViewController;
    }

    public void setAdContentView(View view) {
        removeAllViews();
        addView(view);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean filled = adViewController.load(getContext(), adUnitId, MoPubInline.class.getName()) != null;
            if (filled) setAdContentView(new View(getContext()));
            if (listener == null) return;
            if (filled) listener.onBannerLoaded(this);
            else listener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
        });
    }

    /** A tap on the banner. */
    public void performAdClick() {
        if (listener != null) listener.onBannerClicked(this);
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
