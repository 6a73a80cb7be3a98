/*
 * Delivers a loaded ad to its load listener when run, so delivery can be handed to any thread or
 * executor; an exception from the listener is logged instead of propagated.
 */
package app.ads.core2;

import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AdLoadNotifier implements Runnable {
    public final AppLovinAd ad;
    public final AppLovinAdLoadListener listener;

    public AdLoadNotifier(AppLovinAdServiceImpl appLovinAdServiceImpl, AppLovinAdLoadListener listener, AppLovinAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            this.listener.adReceived(ad);
        } catch (Throwable e) {
            Logger.error("AppLovinAdService", "Unable to notify listener about a newly loaded ad", e);
        }
    }
}
