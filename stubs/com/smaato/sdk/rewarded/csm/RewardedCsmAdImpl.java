// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a loaded rewarded client-side mediation ad and the listener of its events.
package com.smaato.sdk.rewarded.csm;

import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;

public class RewardedCsmAdImpl extends RewardedInterstitialAd {

    public final EventListener eventListener;
    public final RewardedCsmAdPresenter presenter;

    public RewardedCsmAdImpl(EventListener eventListener, RewardedCsmAdPresenter presenter) {
        this.eventListener = eventListener;
        this.presenter = presenter;
    }
}
