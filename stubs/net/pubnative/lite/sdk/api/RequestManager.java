// Stand-in for PubNative's HyBid SDK (the ad SDK is not rebuilt here): an ad request for a zone. It is answered at once: with an
// ad at the eCPM that a test or the example put in RequestManager.ecpm, else with a failure (no fill).
package net.pubnative.lite.sdk.api;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.IntegrationType;

public class RequestManager {

    public interface RequestListener {
        void onRequestSuccess(Ad ad);

        void onRequestFail(Throwable throwable);
    }

    public static volatile Integer ecpm;
    public static volatile String lastZoneId;

    private String zoneId;
    private IntegrationType integrationType;
    private RequestListener listener;

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setIntegrationType(IntegrationType integrationType) {
        this.integrationType = integrationType;
    }

    public void setRequestListener(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * Answers inside this call, while HyBid requests over the network and answers later.
     */
    public void requestAd() {
        lastZoneId = zoneId;
        if (listener == null) {
            return;
        }
        Integer answer = ecpm;
        if (answer == null) {
            listener.onRequestFail(new Exception("No fill"));
        } else {
            listener.onRequestSuccess(new Ad(answer));
        }
    }
}
