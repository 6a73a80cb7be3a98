/*
 * Watches the window attach state of the date dialog's decor view. When that window detaches, it
 * sets field a of the holder it was given to null, and attaching does nothing.
 */
package app.ad.controller;

import android.view.ViewTreeObserver;

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;

public final class DialogWindowListener implements ViewTreeObserver.OnWindowAttachListener {
    public final HyprMXRequiredInformationActivity.b listenerHolder;
    public DialogWindowListener(HyprMXRequiredInformationActivity.b holder) {
        this.listenerHolder = holder;
    }

    @Override
    public void onWindowAttached() {
    }

    @Override
    public void onWindowDetached() {
        this.listenerHolder.a = null;
    }
}
