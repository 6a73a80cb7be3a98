// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): presents a rewarded client-side mediation ad through the network's adapter.
package com.smaato.sdk.rewarded.csm;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.log.Logger;

public class RewardedCsmAdPresenterImpl implements RewardedCsmAdPresenter {

    public final CsmAdInteractor interactor;
    public final SMARewardedNetworkEvent networkEvent;

    public RewardedCsmAdPresenterImpl(CsmAdInteractor interactor, Logger logger, SMARewardedNetworkEvent networkEvent) {
        this.interactor = interactor;
        this.networkEvent = networkEvent;
    }

    @Override
    public void release() {
    }
}
