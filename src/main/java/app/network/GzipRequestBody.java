/*
 * Compresses another request body with gzip as it is written and keeps that body's media type. The
 * length is reported as -1, meaning unknown, because the compressed size exists only after
 * writing.
 */
package app.network;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestBody extends RequestBody {

    @NotNull
    public final RequestBody body;

    public GzipRequestBody(@NotNull RequestBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(@NotNull BufferedSink sink) throws IOException {
        GzipSink gzip = new GzipSink(sink);
        BufferedSink gzipSink = Okio.buffer(gzip);
        body.writeTo(gzipSink);
        // Closing finishes the gzip stream by flushing the compressor and writing the gzip
        // trailer; without it the output is truncated.
        gzipSink.close();
    }

    @Override
    public long contentLength() {
        return (long) -1;
    }
}
