/*
 * Coroutine body that loads the cache journal as JSON from the app's internal files directory. The
 * file is named by the CacheJournalStore's journalName and read whole as UTF-8 text. A missing
 * file and a file that cannot be read or parsed both yield an empty JSONObject, so callers cannot
 * tell them apart. Only the failure case is logged and sent to the client error reporter.
 */
package image.cache;

import android.content.Context;

import app.omid.util.OmidUtilsKt;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.hyprmx.android.sdk.utility.InternalStorageCacheSerializer$loadCacheJournal$2", f = "InternalStorageCacheSerializer.kt", l = {}, m = "invokeSuspend")
public final class ReadJournalCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final CacheJournalStore journal;
    public final Context context;

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        ReadJournalCoroutine readJournalCoroutine = new ReadJournalCoroutine(journal, context, completion);
        readJournalCoroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) readJournalCoroutine;
    }

    public ReadJournalCoroutine(CacheJournalStore journal, Context context, Continuation completion) {
        super(2, completion);
        this.journal = journal;
        this.context = context;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        // Unlike create, this builds the fresh instance and runs its body immediately, returning
        // the parsed object rather than a continuation.
        ReadJournalCoroutine readJournalCoroutine = new ReadJournalCoroutine(journal, context, completion);
        readJournalCoroutine.scope = (CoroutineScope) value;
        return readJournalCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            JSONObject jSONObject = new JSONObject();
            // Resolved against getFilesDir, so the journal lives in the app's internal storage
            // rather than shared storage.
            File file = new File(context.getFilesDir(), journal.journalName);
            if (!file.exists()) {
                // A missing journal is not treated as an error: the empty object is returned
                // without logging or reporting.
                return jSONObject;
            }
            Charset charset = Charsets.UTF_8;
            FileInputStream fileInputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, charset);
            // The reader is wrapped in a BufferedReader unless it already is one
            BufferedReader reader = ((Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192));
            try {
                // readText consumes the reader to its end; malformed JSON throws JSONException
                // here, which reaches the outer handler after the reader is closed.
                jSONObject = new JSONObject(kotlin.io.TextStreamsKt.readText(reader));
            } catch (Throwable th) {
                kotlin.io.CloseableKt.closeFinally(reader, th);
                throw th;
            }
            // Closing the buffered reader also closes the wrapped stream and file, on both the
            // success and the failure path.
            kotlin.io.CloseableKt.closeFinally(reader, null);
            return jSONObject;
        } catch (Exception e) {
            String logBuilder = OmidUtilsKt.createLogBuilder("Error loading ").append(journal.journalName).append(" from disk.")
                    .toString();
            HyprMXLog.e(logBuilder);
            // For a journal named cache.json, the logged and reported message is Error loading
            // cache.json from disk.
            journal.clientErrorController.sendClientError(ClientErrorType.HYPRErrorTypeFailureToLoad, logBuilder, 2);
            return new JSONObject();
        }
    }
}
