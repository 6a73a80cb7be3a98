/*
 * RxJava error consumer that writes "no_response" into the context's status preference for any
 * throwable, without inspecting or keeping the error.
 */
package e.a.i.consentnetwork;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.functions.Consumer;

public final class NoResponseReporter implements Consumer<Throwable> {
    public final ConsentContext context;

    public NoResponseReporter(ConsentContext context) {
        this.context = context;
    }

    @Override
    public void accept(Throwable error) {
        ((Preference) context.statusSubject).set("no_response");
    }
}
