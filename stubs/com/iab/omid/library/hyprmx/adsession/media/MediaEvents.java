// Stand-in for the Open Measurement SDK's media events (the OM SDK is not rebuilt here): each event goes to its session.
package com.iab.omid.library.hyprmx.adsession.media;

import com.iab.omid.library.hyprmx.adsession.AdSession;

public final class MediaEvents {
    private final AdSession session;

    private MediaEvents(AdSession session) {
        this.session = session;
    }

    public static MediaEvents createMediaEvents(AdSession session) {
        return new MediaEvents(session);
    }

    public void loaded(VastProperties properties) {
        session.signal(properties.isSkippable ? "loaded skippable " + properties.skipOffset : "loaded");
    }

    /**
     * Any duration and volume pass in this stub, unlike the Open Measurement SDK, which refuses a
     * duration of zero or less or a volume outside 0 to 1.
     */
    public void start(float duration, float volume) {
        session.signal("start " + duration + " " + volume);
    }

    public void firstQuartile() {
        session.signal("firstQuartile");
    }

    public void midpoint() {
        session.signal("midpoint");
    }

    public void thirdQuartile() {
        session.signal("thirdQuartile");
    }

    public void complete() {
        session.signal("complete");
    }

    public void pause() {
        session.signal("pause");
    }

    public void resume() {
        session.signal("resume");
    }

    public void skipped() {
        session.signal("skipped");
    }
}
