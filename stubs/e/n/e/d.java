// Stand-in for an internal class of the ironSource mediation SDK (not rebuilt here), under the obfuscated name
// that the project calls: the adapters of the loaded networks, the consent and the metadata they are given.
package e.n.e;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d {

    public static final d g = new d();
    public static final Object h = new Object();

    public final Map<String, p0> a_4 = new HashMap<>();
    public final Map<String, List<String>> e_4 = new HashMap<>();
    public Boolean d_4;

    public void h(p0 adapter) {
        if (d_4 != null) {
            adapter.setConsent(d_4);
        }
    }

    public void g(String error) {
        Log.e("ironSource", error);
    }
}
