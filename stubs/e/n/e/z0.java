// Stand-in for an internal class of the ironSource mediation SDK (not rebuilt here), under the obfuscated name
// that the project calls: the mediation's start state; this stand-in is never started.
package e.n.e;

public class z0 {

    private static final z0 INSTANCE = new z0();

    public enum b { NOT_INIT, INIT_IN_PROGRESS, INIT_FAILED, INITIATED }

    public static z0 c() {
        return INSTANCE;
    }

    public b b() {
        return b.NOT_INIT;
    }
}
