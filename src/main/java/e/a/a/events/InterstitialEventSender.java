/*
 * Stateless RxJava consumer that sends each UnityEvent it receives to the Unity object named by
 * AdsPlugin.gameObjectName.
 */
package e.a.a.events;

import com.lorrafen.ads.unity.AdsPlugin;

import zendesk.bridge.UnityEvent;

import io.reactivex.functions.Consumer;

public final /* synthetic */ class InterstitialEventSender implements Consumer {

    public static final InterstitialEventSender instance = new InterstitialEventSender();

    /**
     * A value that is not a UnityEvent fails the cast with ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        ((UnityEvent) obj).send(AdsPlugin.gameObjectName);
    }
}
