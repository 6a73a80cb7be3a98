/*
 * Stateless RxJava function that maps an Integer state code to an EAOpenAdStateChanged UnityEvent.
 * The state property is idle for 0, cached for 1, shown for 2, clicked for 3 and closed for 4.
 */
package e.a.a.events;

import com.lorrafen.ads.unity.AdsPlugin;

import zendesk.bridge.UnityEvent;

import io.reactivex.functions.Function;

public final /* synthetic */ class OpenAdStateMapper implements Function {

    public static final OpenAdStateMapper instance = new OpenAdStateMapper();

    @Override
    public final Object apply(Object obj) {
        UnityEvent event;
        Integer state = (Integer) obj;
        String event_name = "EAOpenAdStateChanged";
        int intValue = state.intValue();
        if (intValue == 0) {
            event = new UnityEvent(event_name);
            event.properties.put("state", "idle");
        } else if (intValue == 1) {
            event = new UnityEvent(event_name);
            event.properties.put("state", "cached");
        } else if (intValue == 2) {
            event = new UnityEvent(event_name);
            event.properties.put("state", "shown");
        } else if (intValue != 3) {
            if (intValue == 4) {
                event = new UnityEvent(event_name);
                event.properties.put("state", "closed");
            } else {
                // Unlisted codes, for example -1, produce the event without any state property.
                event = new UnityEvent(event_name);
            }
        } else {
            event = new UnityEvent(event_name);
            event.properties.put("state", "clicked");
        }
        return event;
    }
}
