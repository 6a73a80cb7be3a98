/*
 * Parses a viewing configuration JSON string into its id, token, URL list, reward token and
 * duration-update probability, plus page-load scripts with an integer-to-integer map. Missing
 * string fields become empty strings and missing arrays become empty lists. Structural errors in
 * nested data propagate as exceptions rather than being caught.
 */
package ad.requirements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ViewingConfig {
    @NotNull
    public final String viewingId;
    @NotNull
    public final String token;
    @NotNull
    public final List<String> urls;
    @NotNull
    public final String rewardToken;
    public final float probability;

    @NotNull
    public static final ViewingConfig fromJson(@NotNull String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);

            // optString returns an empty string, not null, when the key is absent, which keeps
            // these fields non-null.
            String viewingId = json.optString("viewing_id");
            String token = json.optString("token");

            ArrayList<String> urls = new ArrayList<>();
            JSONArray urlsJson = json.optJSONArray("urls");
            if (urlsJson != null) {
                int length = urlsJson.length();
                for (int i = 0; i < length; i++) {
                    urls.add(urlsJson.getString(i));
                }
            }

            // page_load_js is read through optString and then parsed again; an absent key gives an
            // empty string and takes the empty branch below.
            String pageLoadJson = json.optString("page_load_js");
            PageLoadJS pageLoadJS;
            if (pageLoadJson.length() == 0) {
                pageLoadJS = new PageLoadJS(new ArrayList<>(), new HashMap<>());
            } else {
                JSONObject pageLoadJSJson = new JSONObject(pageLoadJson);
                ArrayList<String> js = new ArrayList<>();
                JSONArray jsJson = pageLoadJSJson.optJSONArray("js");
                if (jsJson != null) {
                    int length = jsJson.length();
                    for (int i = 0; i < length; i++) {
                        js.add(jsJson.getString(i));
                    }
                }
                HashMap<Integer, Integer> map = new HashMap<>();
                // Unlike "js", "map" is required once page_load_js is present, and getJSONObject
                // throws if it is missing.
                JSONObject mapJson = pageLoadJSJson.getJSONObject("map");
                Iterator<String> keyIter = mapJson.keys();
                while (keyIter.hasNext()) {
                    String key = keyIter.next();
                    int value = mapJson.getInt(key);
                    // JSON object keys are strings, so each key is converted with Integer.valueOf:
                    // {"3":7} maps 3 to 7, while a key such as "a1" throws NumberFormatException.
                    map.put(Integer.valueOf(key), value);
                }
                pageLoadJS = new PageLoadJS(js, map);
            }

            json.optInt("visit_length");
            json.optInt("maximum_page_load_wait_time_in_seconds");
            String rewardToken = json.optString("reward_token");
            // An absent probability yields -1.0, which is then narrowed to float.
            float probability = (float) json.optDouble("probability_of_duration_update", -1.0);

            return new ViewingConfig(viewingId, token, urls, pageLoadJS, rewardToken, probability);
        } catch (Throwable throwable) {
            // The original throwable is rethrown unchanged, so callers can receive a checked
            // JSONException even though fromJson declares none.
            throw sneakyThrow(throwable);
        }
    }

    public ViewingConfig(@NotNull String viewingId, @NotNull String token, @NotNull List<String> urls,
            @NotNull PageLoadJS pageLoadJS, @NotNull String rewardToken, float probability) {
        this.viewingId = viewingId;
        this.token = token;
        this.urls = urls;
        this.rewardToken = rewardToken;
        this.probability = probability;
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing at runtime; the RuntimeException return type
        // only lets callers write throw, so the compiler treats that branch as ending.
        throw (T) thrown;
    }

    public static final class PageLoadJS {
        public PageLoadJS(@NotNull List<String> js, @NotNull Map<Integer, Integer> map) {
        }
    }
}
