/*
 * Receives the event listener as an untyped consumer argument and schedules a LoadedAdNotifier to
 * deliver the loaded ad to it. The owner and presenter are fixed at construction, and accept
 * passes all three to Threads.runOnUi, so the listener is called from that runnable rather than
 * from accept.
 */
package app.rewarded.core;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;

import java.util.Objects;

public final class AdLoadedDispatcher implements Consumer {

    public final AdLoadListener owner;

    public final com.smaato.sdk.core.ad.AdPresenter presenter;

    @Override
    public final void accept(Object listenerObject) {
        AdLoadListener owner = this.owner;
        com.smaato.sdk.core.ad.AdPresenter presenter = this.presenter;
        // The argument must be an EventListener; any other type fails this cast with
        // ClassCastException before anything is scheduled.
        com.smaato.sdk.rewarded.EventListener eventListener = (com.smaato.sdk.rewarded.EventListener) listenerObject;
        // A null owner throws NullPointerException here, when accept runs, instead of later inside
        // the runnable, which reads owner.dependencies.
        Objects.requireNonNull(owner);
        Threads.runOnUi(new LoadedAdNotifier(owner, eventListener, presenter));
    }

    public AdLoadedDispatcher(AdLoadListener owner, AdPresenter presenter) {
        this.owner = owner;
        this.presenter = presenter;
    }
}
