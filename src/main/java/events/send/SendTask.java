package events.send;

import android.util.Log;
import android.util.Pair;

import sdk.core.network.HttpResponse;
import e.m.adapterutils.AdapterUtils;

import java.util.ArrayList;

/**
 * Sends one event body using the sender's config; the method must be exactly "POST" or "GET".
 */
public class SendTask implements Runnable {
    public final EventsSender sender;
    public final String body;

    public SendTask(EventsSender sender, String body) {
        this.sender = sender;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            HttpResponse response = new HttpResponse();
            // Throws if config.headers is null, and the catch below swallows it.
            ArrayList<Pair<String, String>> headers = new ArrayList<>(this.sender.config.headers);
            if("POST".equals(this.sender.config.method)) {
                response = AdapterUtils.sendPostRequest(this.sender.config.url, body, headers);
            } else if("GET".equals(this.sender.config.method)) {
                response = AdapterUtils.sendGetRequest(this.sender.config.url, body, headers);
            }
            String message = "response status code: " + response.statusCode;
            // Logging happens only when the config is enabled.
            if(this.sender.config.enabled) {
                Log.d("EventsTracker", message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
