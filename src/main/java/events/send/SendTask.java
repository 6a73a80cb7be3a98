/*
 * Sends one request body with an EventsSender's settings, and also provides the static request
 * helper that HttpPostTask uses. run copies the config's headers and sends the body by POST or
 * GET. It logs the status code when the config is enabled and prints any failure instead of
 * throwing. sendRequest opens the connection, applies the headers, writes a POST body, drains the
 * response and returns its status code. It closes the stream and disconnects whenever they were
 * opened.
 */
package events.send;

import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import sdk.core.network.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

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
            ArrayList<Pair<String, String>> headers = new ArrayList<>(this.sender.config.headers);
            // Methods other than POST and GET send nothing and log the fresh response's default
            // status.
            if("POST".equals(this.sender.config.method)) {
                response = sendRequest("POST", this.sender.config.url, body, headers);
            } else if("GET".equals(this.sender.config.method)) {
                response = sendRequest("GET", this.sender.config.url, body, headers);
            }
            String message = "response status code: " + response.statusCode;
            if(this.sender.config.enabled) {
                Log.d("EventsTracker", message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request helper of the merged SDK utilities (e/m/adapterutils/AdapterUtils.java, left out, README), in place:
     * a GET sends the body as the already encoded query. Both the URL and the body must be non-empty. Headers are set
     * and a POST body written before the response is read; an error status (400 and up) is returned, not thrown.
     */
    public static HttpResponse sendRequest(String method, String url, String body, List<Pair<String, String>> headers) throws Exception {
        if (url == null || url.isEmpty() || body == null || body.isEmpty()) {
            throw new InvalidParameterException("not valid params");
        }
        if ("GET".equals(method)) {
            // For example, a path /p with body a=1&b=2 becomes /p?a=1&b=2, and any query the URL
            // already had is replaced.
            url = Uri.parse(url).buildUpon().encodedQuery(body).build().toString();
        }
        HttpResponse response = new HttpResponse();
        InputStream input = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            for (Pair<String, String> header : headers) {
                connection.setRequestProperty(header.first, header.second);
            }
            if ("POST".equals(method)) {
                byte[] data = body.getBytes(StandardCharsets.UTF_8);
                // Content-Length counts UTF-8 bytes, not characters; for example, the
                // five-character body "héllo" is 6 bytes.
                connection.setRequestProperty("Content-Length", Integer.toString(data.length));
                // Without setDoOutput(true), getOutputStream throws a ProtocolException.
                connection.setDoOutput(true);
                DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                try {
                    output.write(data);
                    output.flush();
                } finally {
                    output.close();
                }
            }
            // For statuses of 400 and up, getInputStream throws an IOException, which the catch
            // below handles.
            input = connection.getInputStream();
            response.statusCode = connection.getResponseCode();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // The body is read in 8192-byte chunks until read returns -1 and is kept only in a
            // local stream; only statusCode is set on response.
            while ((read = input.read(buffer, 0, 8192)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A 404, for example, is logged and returned with statusCode 404. A status below 400,
            // or a failure before any connection existed, rethrows the IOException.
            if (connection == null || (response.statusCode = connection.getResponseCode()) < 400) {
                throw e;
            }
            Log.d("ISHttpService", "Failed post to " + url + " StatusCode: " + response.statusCode);
        } finally {
            if (input != null) {
                input.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }
}
