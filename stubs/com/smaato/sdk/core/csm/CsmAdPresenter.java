// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the presenter of a client-side mediation ad and its listener.
package com.smaato.sdk.core.csm;

import com.smaato.sdk.core.ad.AdPresenter;

public interface CsmAdPresenter extends AdPresenter {

    interface Listener {
        void onAdLoaded(CsmAdPresenter presenter);
    }
}
