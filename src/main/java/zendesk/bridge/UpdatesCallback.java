/*
 * Adapts the request-updates callback to the ZendeskHelper held by the listener. A success posts a
 * RequestCountNotifier onto the main looper, while an error calls OnError directly on the calling
 * thread, which sends -1 to Unity.
 */
package zendesk.bridge;

import android.os.Handler;
import android.os.Looper;

import com.lorrafen.unity.UnityUtils;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import zendesk.support.RequestUpdates;

/**
 * Passes request updates or errors to the Unity callback.
 */
public class UpdatesCallback extends ZendeskCallback<RequestUpdates> {

    public final UnityUtils.UpdatesRequest listener;

    public UpdatesCallback(UnityUtils.UpdatesRequest listener) { this.listener = listener; }

    @Override
    public void onSuccess(RequestUpdates requestUpdates) {
        new Handler(Looper.getMainLooper()).post(new RequestCountNotifier(requestUpdates, listener.callback));
    }

    @Override
    public void onError(ErrorResponse error) {
        listener.callback.OnError(error.getReason());
    }
}
