/*
 * OkHttp interceptor that gzips request bodies before they are sent. The body is compressed once
 * into an in-memory Buffer. A BufferedRequestBody over that buffer then replaces the original, so
 * the outgoing request carries a known length and repeated writes reuse the same compressed bytes.
 */
package app.network;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import okio.Buffer;

public class GzipRequestInterceptor implements Interceptor {
    @NotNull
    @Override
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request originalRequest = realChain.request();
        // skip requests without a body and requests that already declare an encoding.
        if (originalRequest.body() == null || originalRequest.headers().get("Content-Encoding") != null) {
            return realChain.proceed(originalRequest);
        }
        Request.Builder builder = originalRequest.newBuilder();
        builder.header("Content-Encoding", "gzip");
        RequestBody gzipped = new GzipRequestBody(originalRequest.body());
        Buffer buffer = new Buffer();
        // Compressing eagerly here means an IOException from the original body surfaces before the
        // request proceeds.
        gzipped.writeTo(buffer);
        RequestBody buffered = new BufferedRequestBody(gzipped, buffer);
        // The original method is kept; only the body and the Content-Encoding header change.
        builder.method(originalRequest.method(), buffered);
        Request compressedRequest = builder.build();
        return realChain.proceed(compressedRequest);
    }
}
