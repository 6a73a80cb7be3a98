// Stand-in for the MoPub SDK's rewarded video manager (the MoPub ad SDK is not rebuilt here): it
// keeps the loaded ad of each ad unit with its ad response and the waterfall of its last load;
// callbacks come on the main thread.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.network.AdResponse;

import e.a.waterfall.WaterfallData;
import e.a.waterfall.WaterfallRegistry;
import e.a.waterfall.WaterfallTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MoPubRewardedVideoManager {

    static MoPubRewardedVideoListener listener;
    private static final Map<String, AdResponse> loaded = new HashMap<>();
    private static final WaterfallRegistry waterfalls = new WaterfallRegistry();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static Activity activity;

    public static class RequestParameters {
        public final String keywords;

        public RequestParameters(String keywords) {
            this.keywords = keywords;
        }
    }

    public static void updateActivity(Activity activity) {
        MoPubRewardedVideoManager.activity = activity;
    }

    static boolean load(String adUnitId, RequestParameters parameters) {
        if (!MoPub.isSdkInitialized() || adUnitId == null || adUnitId.isEmpty()) return false;
        // With the SDK started and an ad unit given, each load here ends in success on the main
        // thread without the ad request MoPub makes.
        main.post(() -> {
            WaterfallTracker tracker = waterfalls.getOrCreateTracker(adUnitId);
            tracker.startWaterfall();
            AdResponse response = AdResponse.fill(adUnitId, MoPubFullscreen.class.getName());
            tracker.startAttempt(response);
            tracker.finishWaterfall(null);
            loaded.put(adUnitId, response);
            if (listener != null) listener.onRewardedVideoLoadSuccess(adUnitId);
        });
        return true;
    }

    static boolean isLoaded(String adUnitId) {
        return loaded.containsKey(adUnitId);
    }

    static void show(String adUnitId) {
        main.post(() -> {
            if (listener == null) return;
            if (loaded.remove(adUnitId) == null) {
                listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.FULLSCREEN_SHOW_ERROR);
                return;
            }
            // Nothing is shown in this stub: start, a reward of 1 and close are reported at once,
            // while MoPub shows the ad first.
            listener.onRewardedVideoStarted(adUnitId);
            listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), MoPubReward.success("", 1));
            listener.onRewardedVideoClosed(adUnitId);
        });
    }

    public static AdResponse getAdResponse(String adUnitId) {
        return loaded.get(adUnitId);
    }

    public static WaterfallData getWaterfallData(String adUnitId) {
        return waterfalls.getOrCreateTracker(adUnitId).getWaterfallData();
    }

    public static void resetAdUnitId(String adUnitId) {
        loaded.remove(adUnitId);
    }
}
