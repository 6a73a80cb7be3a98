// Stand-in for the MoPub SDK's adapter callbacks (the MoPub ad SDK is not rebuilt here).
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

public interface AdLifecycleListener {

    interface LoadListener {
        void onAdLoaded();

        void onAdLoadFailed(MoPubErrorCode errorCode);
    }

    interface InteractionListener {
        void onAdShown();

        void onAdFailed(MoPubErrorCode errorCode);

        void onAdClicked();

        void onAdDismissed();

        void onAdImpression();

        void onAdComplete(MoPubReward reward);
    }
}
