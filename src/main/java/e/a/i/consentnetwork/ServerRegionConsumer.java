package e.a.i.consentnetwork;

import u.b.a0.e_2;

/**
 * Maps the server region code to a status: 1 is EU, 2 is CA, anything else non-EU.
 */
public final class ServerRegionConsumer implements e_2<Integer> {
    public final ConsentContext context;

    public ServerRegionConsumer(ConsentContext context) {
        this.context = context;
    }

    @Override
    public void accept(Integer region) {
        switch (region) {
            case 1:
                ((e.i.a.a.f) context.statusSubject).d("eu_server");
                break;
            case 2:
                ((e.i.a.a.f) context.statusSubject).d("ca_server");
                break;
            default:
                ((e.i.a.a.f) context.statusSubject).d("non_eu_server");
                break;
        }
    }
}
