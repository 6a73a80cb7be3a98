// Stand-in for the Open Measurement SDK's ad events (the OM SDK is not rebuilt here): the impression goes to its session.
package com.iab.omid.library.hyprmx.adsession;

public final class AdEvents {
    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        return new AdEvents(session);
    }

    public void impressionOccurred() {
        session.signal("impression");
    }
}
