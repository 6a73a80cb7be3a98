/*
 * Turns an integer rate-dialog state into an ERDialogStateChanged UnityEvent that carries the
 * state as a word.
 */
package rate.dialog2;

import io.reactivex.functions.Function;

import zendesk.bridge.UnityEvent;

/**
 * Maps rate dialog state to {@link UnityEvent} with JSON data.
 */
public final class RateDialogStateMapper implements Function<Integer, UnityEvent> {

    public static final RateDialogStateMapper INSTANCE = new RateDialogStateMapper();

    @Override
    public UnityEvent apply(Integer state) {
        final UnityEvent event = new UnityEvent("ERDialogStateChanged");

        // Codes 1 to 4 map to shown, closed, rated and canceled. Any other code leaves properties
        // empty, so the JSON sent is {}. A null state throws on unboxing.
        switch (state) {
            case 1:
                event.properties.put("state", "shown");
                break;
            case 2:
                event.properties.put("state", "closed");
                break;
            case 3:
                event.properties.put("state", "rated");
                break;
            case 4:
                event.properties.put("state", "canceled");
                break;
        }

        return event;
    }
}
