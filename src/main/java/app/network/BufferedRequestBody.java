package app.network;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import x.e0;
import x.v_2;

import y.e_2;
import y.f;

/**
 * Wraps a body whose bytes are already held in buffer, so the length is known before sending.
 */
public class BufferedRequestBody extends e0 {
    @NotNull
    public final e0 body;

    @NotNull
    public final e_2 buffer;

    public BufferedRequestBody(@NotNull e0 body, @NotNull e_2 buffer) {
        this.body = body;
        this.buffer = buffer;
    }

    @Override
    public long a() {
        // Length is the buffered byte count, not the wrapped body's length.
        return buffer.b;
    }

    @Override
    public v_2 b() {
        return body.b();
    }

    @Override
    public void e(@NotNull f sink) throws IOException {
        // Writes a snapshot of the buffer, so the body can be written more than once.
        sink.z0(buffer.Y());
    }
}
