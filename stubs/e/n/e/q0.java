// Stand-in for an internal class of the ironSource mediation SDK (not rebuilt here), under the obfuscated name
// that the project calls: the SDK's object, with the consent it was given and its offerwall adapter (none here).
package e.n.e;

public class q0 {

    public Boolean G;
    public p0 b_4;
    public final e.n.e.l2.e_2 g_3 = e.n.e.l2.e_2.c();

    public static class c {
        public static final q0 a = new q0();
    }
}
