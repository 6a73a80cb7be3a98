// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its loader plugin for rewarded client-side mediation ads, finding presenter builders by their shaped name.
package com.smaato.sdk.rewarded.csm;

import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.csm.CsmAdPresenterBuilderImpl;
import com.smaato.sdk.core.util.fi.Function;

public class RewardedCsmAdLoaderPlugin {

    public final AdPresenterNameShaper nameShaper;
    public final Function<String, ? extends CsmAdPresenterBuilderImpl<RewardedCsmAdPresenter>> builderLookup;

    public RewardedCsmAdLoaderPlugin(AdPresenterNameShaper nameShaper,
                                     Function<String, ? extends CsmAdPresenterBuilderImpl<RewardedCsmAdPresenter>> builderLookup) {
        this.nameShaper = nameShaper;
        this.builderLookup = builderLookup;
    }
}
