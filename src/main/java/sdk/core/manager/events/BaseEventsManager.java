package sdk.core.manager.events;

import events.post.PostCallback;

import java.util.ArrayList;

/**
 * The events manager's callback types: a post reports whether it succeeded, with the extras it was given.
 */
public abstract class BaseEventsManager {

    public interface EventsSendCallback extends PostCallback {
        /**
         * extras is a raw ArrayList; no element type is fixed here.
         */
        void onCallback(boolean success, ArrayList extras);
    }
}
