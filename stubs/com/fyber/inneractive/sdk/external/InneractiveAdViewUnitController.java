// Stand-in for Fyber's banner controller (the ad SDK is not rebuilt here): binding it to a view puts
// a plain View there and reports the impression; a tap reports a click.
package com.fyber.inneractive.sdk.external;

import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController {

    InneractiveAdSpot adSpot;
    private InneractiveAdViewEventsListenerAdapter eventsListener;

    public void setEventsListener(InneractiveAdViewEventsListenerAdapter listener) {
        eventsListener = listener;
    }

    public InneractiveAdViewEventsListenerAdapter getEventsListener() {
        return eventsListener;
    }

    public void bindView(ViewGroup view) {
        view.addView(new View(view.getContext()));
        if (eventsListener != null) eventsListener.onAdImpression(adSpot);
    }

    /** A tap on the banner. */
    public void performAdClick() {
        if (eventsListener != null) eventsListener.onAdClicked(adSpot);
    }
}
