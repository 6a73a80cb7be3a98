/*
 * Coroutine body that stores the distributor and user ids under the keys distributor_id and
 * user_id in the private preferences file hyprmx_prefs_internal. create copies the controller and
 * ids into a fresh instance and sets its scope receiver; invokeSuspend then rethrows any failure
 * it is resumed with before writing. The write goes through apply, so the values are visible in
 * memory at once while the disk write runs in the background.
 */
package app.storage.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Saves the distributor and user ids to the internal shared preferences.
 */
@DebugMetadata(c = "com.hyprmx.android.sdk.core.HyprMXController$saveInitializationData$2", f = "HyprMXController.kt", l = {}, m = "invokeSuspend")
public final class SaveInitializationDataContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receiver scope, set only by create.
    public CoroutineScope scope;
    public final SdkController controller;
    public final String distributorId;
    public final String userId;

    public SaveInitializationDataContinuation(SdkController controller, String distributorId, String userId,
            Continuation completion) {
        super(2, completion);
        this.controller = controller;
        this.distributorId = distributorId;
        this.userId = userId;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        SaveInitializationDataContinuation result =
                new SaveInitializationDataContinuation(controller, distributorId, userId, completion);
        // The receiver passed to create must be a CoroutineScope, or this cast throws
        // ClassCastException.
        result.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) result;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Performs the same write as invokeSuspend directly on this instance, without going
        // through create, and returns Unit.
        Continuation completion = (Continuation) continuation;
        completion.getContext();
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        controller.getApplicationModule().getApplicationContext().getSharedPreferences("hyprmx_prefs_internal", 0).edit()
                .putString("distributor_id", distributorId)
                .putString("user_id", userId)
                .apply();
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        // Mode 0 is Context.MODE_PRIVATE; both keys go through one editor, so they are applied
        // together.
        controller.getApplicationModule().getApplicationContext().getSharedPreferences("hyprmx_prefs_internal", 0).edit()
                .putString("distributor_id", distributorId)
                .putString("user_id", userId)
                .apply();
        return Unit.INSTANCE;
    }
}
