// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its network client type; a started request is made at once over plain HTTP and its outcome goes to the listener.
package com.smaato.sdk.core.network;

import com.smaato.sdk.core.Task;
import com.smaato.sdk.core.network.execution.NetworkLayerException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkClient {

    private volatile Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Task performNetworkRequest(NetworkRequest request, Object requestContext) {
        return new Task() {
            @Override
            public void start() {
                NetworkResponse response;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    connection.setRequestMethod(request.getMethod().name());
                    if (request.getBody() != null) {
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(request.getBody());
                        }
                    }
                    int code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    if (in != null) {
                        try (InputStream stream = in) {
                            byte[] buffer = new byte[4096];
                            for (int n; (n = stream.read(buffer)) > 0; ) {
                                body.write(buffer, 0, n);
                            }
                        }
                    }
                    response = new NetworkResponse(code, body.toByteArray());
                } catch (IOException e) {
                    listener.onRequestError(NetworkClient.this, this, new NetworkLayerException(e.getMessage()));
                    return;
                }
                listener.onRequestSuccess(NetworkClient.this, this, response);
            }
        };
    }

    public enum Error {
        CANCELLED, TIMEOUT, IO_ERROR, HTTP_ERROR, GENERIC, NO_NETWORK_CONNECTION
    }

    public interface Listener {
        void onRequestSuccess(NetworkClient client, Task task, NetworkResponse response);

        void onRequestError(NetworkClient client, Task task, NetworkLayerException exception);
    }
}
