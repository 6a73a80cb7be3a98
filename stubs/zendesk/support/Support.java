// Stand-in for the Zendesk support SDK and its server: it answers with the tickets that have
// unread updates, which start with none.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.HashMap;
import java.util.Map;

public class Support {

    /** Ticket id to the number of its unread updates. */
    public static final Map<String, Integer> updatedRequests = new HashMap<>();

    public static void getUpdatesForDevice(ZendeskCallback<RequestUpdates> callback) {
        callback.onSuccess(new RequestUpdates(new HashMap<>(updatedRequests)));
    }
}
