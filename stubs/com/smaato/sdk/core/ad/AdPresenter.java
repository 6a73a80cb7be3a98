// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a loaded ad's presenter.
package com.smaato.sdk.core.ad;

public interface AdPresenter {
    void release();
}
