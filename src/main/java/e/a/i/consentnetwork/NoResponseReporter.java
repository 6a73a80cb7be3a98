package e.a.i.consentnetwork;

import u.b.a0.e_2;

/**
 * Any request failure is reported as the "no_response" status.
 */
public final class NoResponseReporter implements e_2<Throwable> {
    public final ConsentContext context;

    public NoResponseReporter(ConsentContext context) {
        this.context = context;
    }

    @Override
    public void accept(Throwable error) {
        ((e.i.a.a.f) context.statusSubject).d("no_response");
    }
}
