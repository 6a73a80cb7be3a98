// Stand-in for an internal class of the ironSource mediation SDK (not rebuilt here), under the obfuscated name
// that the project calls: an SDK event, its id and data.
package e.n.c;

import org.json.JSONObject;

public class b {

    public final int a;
    public final JSONObject b;

    public b(int eventId, JSONObject data) {
        this.a = eventId;
        this.b = data;
    }
}
