/*
 * Wraps a request body whose bytes already sit in an Okio Buffer, so the length is known up front
 * and the same bytes are written on every call to writeTo.
 */
package app.network;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;

public class BufferedRequestBody extends RequestBody {
    @NotNull
    public final RequestBody body;

    @NotNull
    public final Buffer buffer;

    public BufferedRequestBody(@NotNull RequestBody body, @NotNull Buffer buffer) {
        this.body = body;
        this.buffer = buffer;
    }

    @Override
    public long contentLength() {
        return buffer.size();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(@NotNull BufferedSink sink) throws IOException {
        // snapshot copies the bytes without consuming the buffer, so a retry writes the same
        // content again.
        sink.write(buffer.snapshot());
    }
}
