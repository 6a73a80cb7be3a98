/*
 * Coroutine body that writes a string to a file path as UTF-8 and reports success as a Boolean.
 * create binds a copy to a scope and completion, invoke creates that copy and runs it, and
 * invokeSuspend writes in one step without suspending. A file already at the path is overwritten,
 * not appended to. An IOException from opening, writing or closing is logged and becomes
 * Boolean.FALSE. Any other throwable reaches the caller.
 */
package app.storage.core;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.hyprmx.android.sdk.core.StorageHelper$writeToFile$2", f = "StorageHelper.kt", l = {}, m = "invokeSuspend")
public final class WriteToFileJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Receiver scope set by create; the write does not use it.
    public CoroutineScope scope;
    public final String content;
    public final String path;

    public WriteToFileJob(String path, String content, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.path = path;
        this.content = content;
    }

    @Override
    @NotNull
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(@Nullable Object receiver, @NotNull kotlin.coroutines.Continuation<?> continuation) {
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        WriteToFileJob writeToFileJob = new WriteToFileJob(this.path, this.content, continuation);
        writeToFileJob.scope = (CoroutineScope) receiver;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) writeToFileJob;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((WriteToFileJob) (kotlin.coroutines.Continuation) create(receiver, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        // A failed resumption is rethrown before the file is touched.
        kotlin.ResultKt.throwOnFailure(result);
        try {
            // 8192 is the character buffer size. Text still held in the buffer reaches the file
            // when the writer is closed, so a failure while closing also counts as a failed write.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(this.path)), kotlin.text.Charsets.UTF_8), 8192);
            try {
                writer.write(this.content);
            } catch (Throwable failure) {
                // Closes the writer while keeping the write failure as the primary error
                kotlin.io.CloseableKt.closeFinally(writer, failure);
                // Rethrown so an IOException reaches the outer handler while any other throwable
                // escapes.
                throw failure;
            }
            // Closing on the success path flushes the buffer; an IOException here still lands in
            // the handler below and yields FALSE.
            kotlin.io.CloseableKt.closeFinally(writer, null);
            return Boolean.TRUE;
        } catch (IOException ioException) {
            HyprMXLog.e("Failed writing to file.");
            return Boolean.FALSE;
        }
    }
}
