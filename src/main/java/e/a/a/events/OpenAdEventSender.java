package e.a.a.events;

import com.lorrafen.ads.unity.AdsPlugin;

import zendesk.bridge.UnityEvent;

import io.reactivex.functions.Consumer;

/**
 * Stateless shared consumer forwarding open-ad events to Unity under the ads plugin name.
 */
public final /* synthetic */ class OpenAdEventSender implements Consumer {

    public static final OpenAdEventSender instance = new OpenAdEventSender();

    @Override
    public final void accept(Object obj) {
        ((UnityEvent) obj).send(AdsPlugin.gameObjectName);
    }
}
