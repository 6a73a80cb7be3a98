/*
 * Stateless RxJava function that maps an Integer state code to an EARewardedStateChanged
 * UnityEvent. For codes 0 to 5 it puts idle, cached, shown, clicked, completed or closed in the
 * event's state property.
 */
package e.a.a.events;

import com.lorrafen.ads.unity.AdsPlugin;

import zendesk.bridge.UnityEvent;

import io.reactivex.functions.Function;

public final /* synthetic */ class RewardedStateMapper implements Function {

    public static final RewardedStateMapper instance = new RewardedStateMapper();

    @Override
    public final Object apply(Object obj) {
        UnityEvent event;
        Integer state = (Integer) obj;
        String event_name = "EARewardedStateChanged";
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
        } else if (intValue == 3) {
            event = new UnityEvent(event_name);
            event.properties.put("state", "clicked");
        } else if (intValue == 4) {
            event = new UnityEvent(event_name);
            event.properties.put("state", "completed");
        } else if (intValue != 5) {
            // Codes outside 0 to 5, such as 6, give an event without a state property.
            event = new UnityEvent(event_name);
        } else {
            event = new UnityEvent(event_name);
            event.properties.put("state", "closed");
        }
        return event;
    }
}
