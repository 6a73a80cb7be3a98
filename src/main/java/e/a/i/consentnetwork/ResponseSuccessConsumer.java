/*
 * RxJava success consumer that only sets the context's responseReceived preference to true,
 * storing nothing from the response, unlike ResponseStoreConsumer.
 */
package e.a.i.consentnetwork;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.functions.Consumer;

public final class ResponseSuccessConsumer implements Consumer<ConsentResponse> {
    public final ConsentContext context;

    public ResponseSuccessConsumer(ConsentContext context) {
        this.context = context;
    }

    @Override
    public void accept(ConsentResponse it) {
        ((Preference) context.responseReceived).set(Boolean.TRUE);
    }
}
