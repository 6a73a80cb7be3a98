// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): shapes the DI name under which a format's presenter builder is registered.
package com.smaato.sdk.core.ad;

public class AdPresenterNameShaper {

    public String shapeName(AdFormat adFormat, Class<? extends AdPresenter> presenterClass) {
        return adFormat.name() + ":" + presenterClass.getName();
    }
}
