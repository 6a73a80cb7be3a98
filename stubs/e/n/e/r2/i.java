// Stand-in for an internal class of the ironSource mediation SDK (not rebuilt here), under the obfuscated name
// that the project calls: the data of the SDK's events, and its log.
package e.n.e.r2;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class i {

    public static JSONObject t(boolean isDemandOnly) {
        JSONObject data = new JSONObject();
        try {
            data.put("isDemandOnly", isDemandOnly);
        } catch (JSONException ignored) {
        }
        return data;
    }

    public static JSONObject r(String key, List<String> values, List<String> normalizedValues) {
        JSONObject data = new JSONObject();
        try {
            data.put("key", key);
            data.put("values", new JSONArray(values));
            data.put("normalizedValues", new JSONArray(normalizedValues));
        } catch (JSONException ignored) {
        }
        return data;
    }

    public static void K(String message) {
        Log.i("ironSource", message);
    }
}
