/*
 * Sends an EContactSupport message with an empty JSON object to Unity under the consent plugin's
 * name each time the shared singleton Runnable runs; any error or exception from the send is
 * swallowed.
 */
package e.a.i.consentanalytics;

import com.lorrafen.consent.unity.ConsentPlugin;

import app.util.AppUtilsKt;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class ContactSupportLogger implements Runnable {
    public static final ContactSupportLogger INSTANCE = new ContactSupportLogger();

    @Override
    public void run() {
        final Map<String, Object> data = new HashMap<>();
        final String json = new JSONObject(data).toString();
        try {
            AppUtilsKt.sendUnityMessage(ConsentPlugin.pluginName,
 "EContactSupport", json);
        } catch (Error | Exception error) {
            // Failures to reach Unity are ignored
        }
    }
}
