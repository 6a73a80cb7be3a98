/*
 * Holds a loader failure and its ad unit and request ids until an event listener is supplied. It
 * then schedules a LoadErrorNotifier through Threads.runOnUi, which translates the failure and
 * reports it.
 */
package app.rewarded.core;

import com.smaato.sdk.core.ad.AdLoaderException;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;

import java.util.Objects;

public final class LoadErrorConsumer implements Consumer {

    public final AdLoadListener owner;

    public final AdLoaderException error;

    public final String adUnitId;

    public final String requestId;

    @Override
    public final void accept(Object listenerObject) {
        AdLoadListener owner = this.owner;
        AdLoaderException error = this.error;
        String adUnitId = this.adUnitId;
        String requestId = this.requestId;
        // The argument must be an EventListener; any other type fails this cast with
        // ClassCastException.
        com.smaato.sdk.rewarded.EventListener eventListener = (com.smaato.sdk.rewarded.EventListener) listenerObject;
        // Only the owner is checked: a null owner throws NullPointerException here, while the
        // error and ids are passed on unchecked.
        Objects.requireNonNull(owner);
        Threads.runOnUi(new LoadErrorNotifier(owner, eventListener, error, adUnitId, requestId));
    }

    public LoadErrorConsumer(AdLoadListener owner, AdLoaderException error, String adUnitId, String requestId) {
        this.owner = owner;
        this.error = error;
        this.adUnitId = adUnitId;
        this.requestId = requestId;
    }
}
