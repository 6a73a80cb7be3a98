package e.a.i.consentnetwork;

import u.b.a0.e_2;

/**
 * Only marks the response as received; nothing from the response is stored.
 */
public final class ResponseSuccessConsumer implements e_2<ConsentResponse> {
    public final ConsentContext context;

    public ResponseSuccessConsumer(ConsentContext context) {
        this.context = context;
    }

    @Override
    public void accept(ConsentResponse it) {
        ((e.i.a.a.f) context.responseReceived).d(Boolean.TRUE);
    }
}
