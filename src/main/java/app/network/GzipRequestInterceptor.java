package app.network;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import x.a0_2;
import x.e0;
import x.f0;
import x.u_2;

import y.e_2;

/**
 * Gzips request bodies and sets Content-Encoding so the length is known up front.
 */
public class GzipRequestInterceptor implements u_2 {
    @NotNull
    @Override
    public f0 intercept(@NotNull u_2.a chain) throws IOException {
        x.k0.g.f realChain = (x.k0.g.f) chain;
        a0_2 originalRequest = realChain.f;
        // skip requests without a body and requests that already declare an encoding.
        if (originalRequest.d_4 == null || originalRequest.c_3.c("Content-Encoding") != null) {
            return realChain.a(originalRequest);
        }
        a0_2.a builder = new a0_2.a(originalRequest);
        builder.d("Content-Encoding", "gzip");
        e0 gzipped = new GzipRequestBody(originalRequest.d_4);
        // Compresses the whole body into memory first so BufferedRequestBody can report an exact
        // length; large bodies use matching memory.
        e_2 buffer = new e_2();
        gzipped.e(buffer);
        e0 buffered = new BufferedRequestBody(gzipped, buffer);
        // Keeps the original method while replacing the body.
        builder.f(originalRequest.b, buffered);
        a0_2 compressedRequest = builder.a();
        return realChain.a(compressedRequest);
    }
}
