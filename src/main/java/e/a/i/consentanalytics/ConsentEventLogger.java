package e.a.i.consentanalytics;

import com.lorrafen.consent.unity.ConsentPlugin;

import app.util.AppUtils;

import org.json.JSONObject;

import u.b.a0.e_2;

import java.util.HashMap;
import java.util.Map;

// Forwards the consent result to Unity
public final class ConsentEventLogger implements e_2<Boolean> {
    /**
     * Stateless, so one shared instance serves every subscription.
     */
    public static final ConsentEventLogger INSTANCE = new ConsentEventLogger();

    @Override
    public void accept(Boolean consent) {
        // The payload is a single key, for example {"consent":true}.
        final Map<String, Object> overridesData = new HashMap<>();
        overridesData.put("consent", consent.booleanValue());
        final String json = new JSONObject(overridesData).toString();
        try {
            // Errors are caught too, so a missing Unity bridge cannot crash the consent flow.
            AppUtils.sendUnityMessage(ConsentPlugin.sdkName, "EConsent", json);
        } catch (Error | Exception error) {
            // Failures to reach Unity are ignored
        }
    }
}
