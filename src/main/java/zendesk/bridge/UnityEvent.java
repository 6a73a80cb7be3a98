package zendesk.bridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util.AppUtilsKt;

/**
 * Event-message to send from Unity plugin to Unity gameobject.
 */
public class UnityEvent {

    /**
     * String id of event, sent as the Unity method name.
     */
    public String eventName;

    /**
     * Map of properties to serialize in {@link JSONObject} which would be delivered to Unity.
     */
    public Map<String, Object> properties;

    /**
     * Constructor
     * @param name string id of event
     */
    public UnityEvent(String name) {
        this.eventName = name;
        this.properties = new HashMap<>();
    }

    /**
     * Sends this event to Unity as message. Any possible exceptions/erorrs in this process are hided.
     * @param objectName Name of Unity gameobject which will receive message with this event.
     */
    public void send(String objectName) {
        // Properties are serialized before the try, so only the Unity send itself is guarded.
        String data = new JSONObject(properties).toString();
        try {
            // Errors and exceptions are dropped so a failed send never reaches the caller.
            AppUtilsKt.sendUnityMessage(objectName, eventName, data);
        } catch (Error | Exception ignored) {}
    }
}
