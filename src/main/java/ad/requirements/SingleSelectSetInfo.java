/*
 * Builds a single-select required-info item from JSON. The title and name go into an InfoField,
 * and the title and name getters forward to it. The optional "Values" array becomes a list of
 * label/value options.
 */
package ad.requirements;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SingleSelectSetInfo implements RequiredInfo {
    public final RequiredInfo requiredInfo;
    @NotNull
    public final List<LabeledValue> values;

    @NotNull
    public static final SingleSelectSetInfo fromJson(@NotNull JSONObject jsonObject) throws JSONException {
        String title = jsonObject.getString("Title");
        String name = jsonObject.getString("Name");
        ArrayList<LabeledValue> values = new ArrayList<>();

        // A missing or non-array "Values" gives null here, which leaves the option list empty
        // rather than failing.
        JSONArray jsonArray = jsonObject.optJSONArray("Values");
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // Each element is turned into a string and parsed again, so it must be a JSON
                // object; a string or number element throws the JSONException that fromJson
                // declares.
                JSONObject json = new JSONObject(jsonArray.get(i).toString());
                String label = json.getString("Label");
                String value = json.getString("Value");
                values.add(new LabeledValue(label, value));
            }
        }
        InfoField requiredInfo = new InfoField(title, name);
        return new SingleSelectSetInfo(requiredInfo, values);
    }

    public SingleSelectSetInfo(@NotNull RequiredInfo requiredInfo, @NotNull List<LabeledValue> values) {
        this.requiredInfo = requiredInfo;
        this.values = values;
    }

    @Override
    @NotNull
    public String getTitle() {
        return requiredInfo.getTitle();
    }

    @Override
    @NotNull
    public String getName() {
        return requiredInfo.getName();
    }
}
