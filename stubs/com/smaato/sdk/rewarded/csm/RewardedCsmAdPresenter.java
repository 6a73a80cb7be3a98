// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the presenter of a rewarded client-side mediation ad and its listener.
package com.smaato.sdk.rewarded.csm;

import com.smaato.sdk.core.csm.CsmAdPresenter;

public interface RewardedCsmAdPresenter extends CsmAdPresenter {

    interface Listener extends CsmAdPresenter.Listener {
        void onAdStarted(RewardedCsmAdPresenter presenter);

        void onAdClosed(RewardedCsmAdPresenter presenter);

        void onTTLExpired(RewardedCsmAdPresenter presenter);
    }
}
