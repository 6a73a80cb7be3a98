// Stand-in for an internal class of the ironSource mediation SDK (not rebuilt here), under the obfuscated name
// that the project calls: the log of the public API, written to logcat.
package e.n.e.l2;

import android.util.Log;

public enum b {
    API;

    public void k(String message) {
        Log.i("ironSource", name() + ": " + message);
    }
}
