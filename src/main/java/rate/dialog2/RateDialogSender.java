/*
 * Consumer singleton that delivers each UnityEvent to the Unity object named by
 * RateDialogPlugin.unityObjectName. Failures during the send are caught inside UnityEvent.send.
 */
package rate.dialog2;

import com.lorrafen.rate.unity.RateDialogPlugin;

import io.reactivex.functions.Consumer;

import zendesk.bridge.UnityEvent;

/**
 * Send Unity message about Rate Dialog state changes.
 */
public final class RateDialogSender implements Consumer<UnityEvent> {

    public static final RateDialogSender INSTANCE = new RateDialogSender();

    @Override
    public void accept(UnityEvent unityEvent) {
        unityEvent.send(RateDialogPlugin.unityObjectName);
    }
}
