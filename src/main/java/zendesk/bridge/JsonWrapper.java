package zendesk.bridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deserialized holder of JSONObject. To get values without need to catch JSONExceptions
 */
public class JsonWrapper {

    public JSONObject json;

    /**
     * Create wrapper from java-string in JSONObject. Json string can be empty, in such case an empty wrapper will be created.
     *
     * @param jsonString Java-string with JSON object
     * @throws JSONException when JSON string is malformed (and not empty)
     */
    public JsonWrapper(String jsonString) throws JSONException{
        // Null or empty input gives an empty object instead of throwing.
        if (TextUtils.isEmpty(jsonString)) {
            json = new JSONObject();
        }
        else {
            this.json = new JSONObject(jsonString);
        }
    }

    /**
     * Creates wrapper from json string or throws RuntimeException
     * @param jsonString String(maybe empty) with JSON object or NULL
     * @param errorPrefix Custom prefix for exception message
     * @return JsonWrapper instance
     * @throws RuntimeException when JSON string is malformed
     */
    public static JsonWrapper fromStringOrThrow(String jsonString, String errorPrefix) {
        try {
            return new JsonWrapper(jsonString);
        }
        catch (JSONException e) {
            // The message holds the raw input, not the parse error, so errorPrefix should say
            // where it came from.
            throw new RuntimeException(errorPrefix + ": " + jsonString);
        }
    }

    /**
     * Check if wrapped object has non-null value at key
     * @param path key
     * @return true if key exists and not null
     */
    public boolean hasValue(String path) {
        // has alone is true for an explicit JSON null, so both checks are needed.
        return json.has(path) && !json.isNull(path);
    }

    /**
     * Try to get string from wrapped object.
     * @param path key
     * @return string value at key or empty string
     */
    public String getString(String path) {
        String result = "";
        try {
            // A missing key gives an empty string; a non-string value is coerced to text by
            // JSONObject.
            result = json.getString(path);
        } catch (JSONException e) {
            this.toString();
        }
        return result;
    }

    /**
     * Try to get boolean value from wrapped object.
     * @param path key
     * @return boolean value or false
     */
    public boolean getBoolean(String path) {
        boolean result = false;
        try {
            // A missing key or unconvertible value gives false, so false cannot tell absence from
            // a stored false.
            result = json.getBoolean(path);
        } catch (JSONException e) {
            this.toString();
        }
        return result;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
