// Stand-in for an internal class of the ironSource mediation SDK (not rebuilt here), under the obfuscated name
// that the project calls: the store of the is_child_directed metadata.
package e.n.e;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class s0 {

    private static final s0 INSTANCE = new s0();

    public final Map<String, List<String>> b = new HashMap<>();

    public static s0 a() {
        return INSTANCE;
    }
}
