// Stand-in for an internal class of the ironSource mediation SDK (not rebuilt here), under the obfuscated name
// that the project calls: the events manager, which keeps the events it is given.
package e.n.e.i2;

import java.util.ArrayList;
import java.util.List;

public class g {

    private static final g INSTANCE = new g();

    public final List<e.n.c.b> events = new ArrayList<>();

    public static g C() {
        return INSTANCE;
    }

    public synchronized void k(e.n.c.b event) {
        events.add(event);
    }
}
