/*
 * Holds the journal file name and the error reporter used when that journal is read;
 * ReadJournalCoroutine resolves the name against the app's files directory and reports load
 * failures through the reporter.
 */
package image.cache;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class CacheJournalStore implements CacheSerializer {
    public final String journalName;
    public final ClientErrorControllerIf clientErrorController;

    public CacheJournalStore(@NotNull String _journalName, @NotNull ClientErrorControllerIf clientErrorController) {
        Intrinsics.checkParameterIsNotNull(_journalName, "_journalName");
        Intrinsics.checkParameterIsNotNull(clientErrorController, "clientErrorController");
        this.journalName = _journalName;
        this.clientErrorController = clientErrorController;
    }
}
