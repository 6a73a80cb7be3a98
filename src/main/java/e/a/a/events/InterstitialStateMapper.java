/*
 * Stateless RxJava function that turns an Integer state code into an EAInterstitialStateChanged
 * UnityEvent. The event's state property names the code: 0 idle, 1 cached, 2 shown, 3 clicked, 4
 * closed.
 */
package e.a.a.events;

import com.lorrafen.ads.unity.AdsPlugin;

import zendesk.bridge.UnityEvent;

import io.reactivex.functions.Function;

public final /* synthetic */ class InterstitialStateMapper implements Function {

    public static final InterstitialStateMapper instance = new InterstitialStateMapper();

    @Override
    public final Object apply(Object obj) {
        UnityEvent event;
        Integer state = (Integer) obj;
        String event_name = "EAInterstitialStateChanged";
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
                // Any other code, such as 7, yields the event with no state property; a null input
                // throws NullPointerException at intValue.
                event = new UnityEvent(event_name);
            }
        } else {
            event = new UnityEvent(event_name);
            event.properties.put("state", "clicked");
        }
        return event;
    }
}
