/*
 * Sends the boolean consent result to Unity as a JSON object with one "consent" key, as the
 * EConsent message under the consent plugin's name, through a shared singleton RxJava consumer.
 */
package e.a.i.consentanalytics;

import com.lorrafen.consent.unity.ConsentPlugin;

import app.util.AppUtilsKt;

import org.json.JSONObject;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

// Forwards the consent result to Unity
public final class ConsentEventLogger implements Consumer<Boolean> {
    public static final ConsentEventLogger INSTANCE = new ConsentEventLogger();

    @Override
    public void accept(Boolean consent) {
        final Map<String, Object> overridesData = new HashMap<>();
        // Unboxing happens before the try block, so a null value throws out of accept rather than
        // being swallowed.
        overridesData.put("consent", consent.booleanValue());
        final String json = new JSONObject(overridesData).toString();
        try {
            AppUtilsKt.sendUnityMessage(ConsentPlugin.pluginName,
 "EConsent", json);
        } catch (Error | Exception error) {
            // Failures to reach Unity are ignored
        }
    }
}
