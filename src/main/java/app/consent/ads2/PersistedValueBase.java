package app.consent.ads2;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.subjects.PublishSubject;

/**
 * Pairs a stored value with an enabled flag and publishes change notifications.
 */
public abstract class PersistedValueBase<T> {
    public final Preference<Boolean> enabledSource;
    public final Preference<T> valueSource;
    public final PublishSubject<Boolean> changes;

    public PersistedValueBase(Preference<T> valueSource, Preference<Boolean> enabledSource) {
        this.enabledSource = enabledSource;
        this.valueSource = valueSource;
        this.changes = PublishSubject.create();
    }

    // 1 when the enabled preference is true, otherwise 3.
    public int getStateCode() {
        // Both subclasses use this as a timeout in seconds.
        return this.enabledSource.get().booleanValue() ? 1 : 3;
    }

    // Stores the value and emits whether a previously set value was replaced by a different one.
    public void setValue(T t) {
        boolean wasChanged = true;
        // A first write (nothing set yet) counts as unchanged; equals is called on the stored
        // value, so a stored null would throw.
        if (!this.valueSource.isSet() || this.valueSource.get().equals(t)) {
            wasChanged = false;
        }
        this.valueSource.set(t);
        this.changes.onNext(Boolean.valueOf(wasChanged));
    }
}
