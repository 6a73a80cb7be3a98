// Stand-in for the MoPub SDK's rewarded video entry (the MoPub ad SDK is not rebuilt here): a load
// reports loaded, a show reports started, completed with its reward, then closed.
package com.mopub.mobileads;

import com.mopub.common.MediationSettings;

public class MoPubRewardedVideos {

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideoManager.listener = listener;
    }

    public static boolean loadRewardedVideo(String adUnitId,
                                            MoPubRewardedVideoManager.RequestParameters requestParameters,
                                            MediationSettings... mediationSettings) {
        // Mediation settings are ignored here; MoPub hands them to the adapters.
        return MoPubRewardedVideoManager.load(adUnitId, requestParameters);
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return MoPubRewardedVideoManager.isLoaded(adUnitId);
    }

    public static void showRewardedVideo(String adUnitId) {
        MoPubRewardedVideoManager.show(adUnitId);
    }
}
