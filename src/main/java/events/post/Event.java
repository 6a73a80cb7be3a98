/*
 * Holds an integer type, a millisecond timestamp and a JSON payload; toJsonString returns only the
 * payload. The two-argument constructor stamps the current time and replaces null data with an
 * empty object.
 */
package events.post;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    public int type = -1;
    public long timestamp = -1;
    public JSONObject data;

    public Event(int type, long timestamp, JSONObject data) {
        this.type = type;
        this.timestamp = timestamp;
        this.data = data;
    }

    public Event(int type, JSONObject data) {
        this.type = type;
        this.timestamp = System.currentTimeMillis();
        if(data == null) {
            this.data = new JSONObject();
        } else {
            this.data = data;
        }
    }

    public void put(String key, Object value) {
        try {
            // A failing put, such as a NaN number, is printed, not thrown.
            this.data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String toJsonString() {
        return this.data.toString();
    }
}
