package e.a.a.events;

import com.lorrafen.ads.unity.AdsPlugin;

import zendesk.bridge.UnityEvent;

import u.b.a0.e_2;

/**
 * Stateless shared consumer forwarding interstitial events to Unity.
 */
public final /* synthetic */ class InterstitialEventSender implements e_2 {

    public static final InterstitialEventSender instance = new InterstitialEventSender();

    @Override
    public final void accept(Object obj) {
        ((UnityEvent) obj).send(AdsPlugin.pluginName);
    }
}
