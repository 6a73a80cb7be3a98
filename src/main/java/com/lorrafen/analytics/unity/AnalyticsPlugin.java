/*
 * Exposes static entry points that turn JSON strings into analytics calls. AnalyticsSendEvent
 * parses a JSON object, copies its top-level values into a Bundle as strings, builds an event from
 * it and dispatches that event to Analytics.instance. AnalyticsSetProperty forwards a name and
 * value unchanged. AnalyticsInit parses an init object but only reads its optional "logs" flag.
 */
package com.lorrafen.analytics.unity;

import android.os.Bundle;

import analytics.core.Analytics;
import analytics.module.AnalyticsModule;
import app.event.AnalyticsEvent;
import app.event.AnalyticsEvent2;
import app.event.ParamsBuilder;
import session.SessionTracker;
import zendesk.bridge.JsonWrapper;

import java.util.Iterator;
import java.util.logging.Level;

import org.json.JSONException;

public final class AnalyticsPlugin {

    private AnalyticsPlugin() {

    }

    /**
     * Returns a fixed version literal, the same one ConfigPlugin reports.
     */
    public static String GetModuleVersion() {
        return "3.10.1";
    }

    /**
     * If "logs" is present, true maps to Level.ALL and false to Level.OFF; without the key nothing
     * beyond parsing happens.
     */
    public static void AnalyticsInit(final String json) {
        final JsonWrapper params = JsonWrapper.fromStringOrThrow(json, "couldn't parse init params");

        if (params.hasValue("logs")) {
            final Level logLevel = params.getBoolean("logs") ? Level.ALL : Level.OFF;
            final AnalyticsModule logger = AnalyticsModule.INSTANCE;
        }
    }

    /**
     * Creates an {@link AnalyticsEvent} from the given params and sends it to analytics.
     *
     * @param name   - Name of event
     * @param params - parameters in JSON format
     */
    public static void AnalyticsSendEvent(String name, String params) {
        // params must be a JSON object; for example {"level":"3","mode":"a"} becomes an event with
        // string parameters level=3 and mode=a.
        final JsonWrapper json = JsonWrapper.fromStringOrThrow(params, "couldn't parse Event params");

        final ParamsBuilder<AnalyticsEvent.AnalyticsEventBuilder> builder =
                new AnalyticsEvent.AnalyticsEventBuilder(name, new Bundle());
        final Bundle bundle = new Bundle();
        final Iterator<String> keys = json.json.keys();
        // Keys are visited in the JSONObject iterator's order; a value that getString rejects
        // throws JSONException, and that key alone is dropped so the rest of the event is still
        // sent.
        while (keys.hasNext()) {
            final String key = keys.next();
            try {
                final String value = json.json.getString(key);
                if (value != null) {
                    bundle.putString(key, value);
                }
            } catch (JSONException ignored) {
            }
        }

        // The collected bundle is merged into the builder before build; the built event is then
        // cast to AnalyticsEvent2 for dispatch, which throws ClassCastException if build returns
        // any other subtype.
        final AnalyticsEvent event = builder.putAll(bundle).build();
        final SessionTracker sessionTracker = Analytics.getSessionTracker();
        ((AnalyticsEvent2) event).dispatchTo(Analytics.instance);
    }

    /**
     * Sets the property straight on Analytics.instance, with no parsing or checks on name or
     * value.
     */
    public static void AnalyticsSetProperty(String name, String value) {
        final SessionTracker sessionTracker = Analytics.getSessionTracker();
        Analytics.instance.setProperty(name, value);
    }
}
