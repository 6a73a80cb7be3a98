/*
 * Stateless RxJava consumer that casts each value to UnityEvent and sends it to the object named
 * by AdsPlugin.gameObjectName.
 */
package e.a.a.events;

import com.lorrafen.ads.unity.AdsPlugin;

import zendesk.bridge.UnityEvent;

import io.reactivex.functions.Consumer;

public final /* synthetic */ class PluginEventSender implements Consumer {

    public static final PluginEventSender instance = new PluginEventSender();

    @Override
    public final void accept(Object obj) {
        ((UnityEvent) obj).send(AdsPlugin.gameObjectName);
    }
}
