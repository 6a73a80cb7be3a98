/*
 * Persists an integer setting and links it to a countdown that ConsentToggleMapper starts. Each
 * write goes through the base class, which stores the value and reports whether it changed. It
 * then resolves timerSubject with the value, cancelling the countdown first if it is still
 * running.
 */
package app.consent.ads2;

import e.a.i.consentnetwork.ConsentContext;
import app.consent3.ConsentTracker;
import app.network.NetworkManager;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.SingleSubject;

public class AdTimerController extends PersistedValueBase<Integer> {
    /**
     * ConsentToggleMapper cancels and replaces this on each enabled input.
     */
    public Disposable timerDisposable;
    public SingleSubject<Integer> timerSubject;
    public final ConsentContext settings;
    public final NetworkManager timeProvider;

    public AdTimerController(ConsentContext consentContext, NetworkManager networkManager, ConsentTracker consentTracker, Preference<Integer> valuePreference, Preference<Boolean> enabledPreference) {
        super(valuePreference, enabledPreference);
        this.settings = consentContext;
        this.timeProvider = networkManager;
    }

    // A stored -1 is reported as 1.
    public Integer getDisplayValue() {
        return this.valueSource.get().intValue() == -1 ? Integer.valueOf(1) : this.valueSource.get();
    }

    @Override
    public void setValue(Integer value) {
        super.setValue(value);
        Disposable disposable = this.timerDisposable;
        if (disposable != null) {
            // A countdown that has already ended or been cancelled leaves the subject untouched.
            if (!disposable.isDisposed()) {
                this.timerDisposable.dispose();
                this.timerSubject.onSuccess(value);
            }
        } else {
            this.timerSubject.onSuccess(value);
        }
    }
}
