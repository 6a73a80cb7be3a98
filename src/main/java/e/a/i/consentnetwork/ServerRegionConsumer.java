/*
 * Maps a region code to a status string in the context's status preference: 1 gives eu_server, 2
 * gives ca_server, and every other value gives non_eu_server. A null Integer throws when unboxed
 * by the switch.
 */
package e.a.i.consentnetwork;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.functions.Consumer;

public final class ServerRegionConsumer implements Consumer<Integer> {
    public final ConsentContext context;

    public ServerRegionConsumer(ConsentContext context) {
        this.context = context;
    }

    @Override
    public void accept(Integer region) {
        switch (region) {
            case 1:
                ((Preference) context.statusSubject).set("eu_server");
                break;
            case 2:
                ((Preference) context.statusSubject).set("ca_server");
                break;
            default:
                ((Preference) context.statusSubject).set("non_eu_server");
                break;
        }
    }
}
