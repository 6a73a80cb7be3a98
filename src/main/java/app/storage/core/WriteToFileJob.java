package app.storage.core;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import p.a.d0;

import w.q.c.j;

/**
 * Coroutine body that writes content to path and resolves to TRUE, or to FALSE when an IOException
 * is caught. The file is replaced, not appended to.
 */
@w.n.k.a.e_2(c = "com.hyprmx.android.sdk.core.StorageHelper$writeToFile$2", f = "StorageHelper.kt", l = {}, m = "invokeSuspend")
public final class WriteToFileJob extends w.n.k.a.i implements w.q.b.p_2 {
    public d0 scope;
    public final String content;
    public final String path;

    public WriteToFileJob(String path, String content, w.n.d continuation) {
        super(2, continuation);
        this.path = path;
        this.content = content;
    }

    @Override
    @NotNull
    public final w.n.d<w.l> a(@Nullable Object receiver, @NotNull w.n.d<?> continuation) {
        j.f(continuation, "completion");
        WriteToFileJob writeToFileJob = new WriteToFileJob(this.path, this.content, continuation);
        writeToFileJob.scope = (d0) receiver;
        return (w.n.d<w.l>) (w.n.d) writeToFileJob;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((WriteToFileJob) (w.n.d) a(receiver, (w.n.d) completion)).c(w.l.a);
    }

    @Override
    @Nullable
    public final Object c(@NotNull Object result) {
        e.w.c.a.v0(result);
        try {
            // FileOutputStream without the append flag empties an existing file before anything is
            // written. The writer buffers 8192 characters.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(this.path)), w.u.a.a), 8192);
            try {
                writer.write(this.content);
            } catch (Throwable failure) {
                // Closes the writer while keeping the write failure as the primary error
                e.w.c.a.r(writer, failure);
                // An IOException rethrown here is caught below and gives FALSE. Any other
                // throwable propagates out of the job.
                throw failure;
            }
            e.w.c.a.r(writer, null);
            return Boolean.TRUE;
        } catch (IOException ioException) {
            HyprMXLog.e("Failed writing to file.");
            return Boolean.FALSE;
        }
    }
}
