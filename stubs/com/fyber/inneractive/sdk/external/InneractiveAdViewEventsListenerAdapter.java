// Stand-in for Fyber's banner event callbacks (the ad SDK is not rebuilt here).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdViewEventsListenerAdapter {
    public void onAdImpression(InneractiveAdSpot adSpot) {}

    public void onAdClicked(InneractiveAdSpot adSpot) {}
}
