/*
 * Receives the event listener as an untyped consumer argument and schedules a
 * PresenterEventNotifier, built from the fixed owner and presenter, through Threads.runOnUi.
 */
package app.rewarded.core;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;

import java.util.Objects;

public final class AdPresenterConsumer implements Consumer {

    public final AdLoadListener owner;

    public final com.smaato.sdk.core.ad.AdPresenter presenter;

    @Override
    public final void accept(Object listenerObject) {
        AdLoadListener owner = this.owner;
        com.smaato.sdk.core.ad.AdPresenter presenter = this.presenter;
        // The argument must be an EventListener; any other type fails this cast before anything is
        // scheduled.
        com.smaato.sdk.rewarded.EventListener eventListener = (com.smaato.sdk.rewarded.EventListener) listenerObject;
        // A null owner fails here with NullPointerException when accept runs, not later when the
        // scheduled runnable does.
        Objects.requireNonNull(owner);
        Threads.runOnUi(new PresenterEventNotifier(owner, eventListener, presenter));
    }

    public AdPresenterConsumer(AdLoadListener owner, AdPresenter presenter) {
        this.owner = owner;
        this.presenter = presenter;
    }
}
