package app.network;

import java.io.IOException;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

import x.e0;
import x.v_2;

import y.f;
import y.m;
import y.p_2;
import y.s_2;

/**
 * Compresses the wrapped body with gzip while writing; content type is taken from the wrapped
 * body.
 */
public class GzipRequestBody extends e0 {

    @NotNull
    public final e0 body;

    public GzipRequestBody(@NotNull e0 body) {
        this.body = body;
    }

    @Override
    public v_2 b() {
        return body.b();
    }

    @Override
    public void e(@NotNull f sink) throws IOException {
        m gzip = new m(sink);
        Logger logger = p_2.a_4;
        s_2 gzipSink = new s_2(gzip);
        body.e(gzipSink);
        // Closing finishes the gzip stream and writes its trailer; without it the output is
        // truncated.
        gzipSink.close();
    }

    @Override
    public long a() {
        // -1 signals an unknown length because the compressed size is only known after writing.
        return (long) -1;
    }
}
