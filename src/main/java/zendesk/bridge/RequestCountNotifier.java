/*
 * Runnable that passes the number of keys in the request update map to the callback's OnSuccess,
 * which forwards it to Unity as a decimal string. UpdatesCallback posts it to the main thread.
 */
package zendesk.bridge;

import zendesk.support.RequestUpdates;

/**
 * Reports the number of updated requests to the callback.
 */
public final class RequestCountNotifier implements Runnable {

    public final RequestUpdates requestUpdates;
    public final ZendeskHelper callback;

    public RequestCountNotifier(RequestUpdates requestUpdates,
                                ZendeskHelper callback) {
        this.requestUpdates = requestUpdates;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.OnSuccess(requestUpdates.getRequestUpdates().keySet().size());
    }
}
