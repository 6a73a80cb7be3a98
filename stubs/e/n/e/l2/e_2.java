// Stand-in for an internal class of the ironSource mediation SDK (not rebuilt here), under the obfuscated name
// that the project calls: the logger manager, which writes each line to logcat.
package e.n.e.l2;

import android.util.Log;

public class e_2 {

    private static final e_2 INSTANCE = new e_2();

    public static e_2 c() {
        return INSTANCE;
    }

    public void a(d.a tag, String message, int level) {
        Log.println(Log.INFO, "ironSource", tag + ": " + message);
    }
}
