/*
 * Posts a JSON string in the background through SendTask.sendRequest. On the main thread it then
 * reports whether the server answered 200, handing back the extras list it was given.
 */
package events.post;

import android.os.AsyncTask;
import android.util.Pair;

import sdk.core.manager.events.BaseEventsManager;
import sdk.core.network.HttpResponse;
import events.send.SendTask;

import java.util.ArrayList;

public class HttpPostTask extends AsyncTask {
    public PostCallback callback;
    public ArrayList extras;

    public HttpPostTask(PostCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object[] params) {
        boolean result;
        try {
            // The params are the JSON body, the URL and the extras list, in that order. Any
            // exception, such as a short array, yields false, as does any status other than 200,
            // including error statuses that sendRequest returns instead of throwing.
            this.extras = (ArrayList) params[2];
            String url = (String)params[1];
            String jsonString = (String)params[0];
            ArrayList<Pair<String, String>> headers = new ArrayList<>();
            headers.add(new Pair<>("Content-Type", "application/json"));
            HttpResponse response = SendTask.sendRequest("POST", url, jsonString, headers);
            result = response.statusCode == 200;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        // The callback is cast to the events manager's send callback type, so it must implement
        // that type.
        if(this.callback != null) {
            ((BaseEventsManager.EventsSendCallback)this.callback).onCallback(success, this.extras);
        }
    }
}
