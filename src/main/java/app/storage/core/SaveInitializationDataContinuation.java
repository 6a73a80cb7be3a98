package app.storage.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import p.a.d0;

/**
 * Saves the distributor and user ids to the internal shared preferences.
 */
@w.n.k.a.e_2(c = "com.hyprmx.android.sdk.core.HyprMXController$saveInitializationData$2", f = "HyprMXController.kt", l = {}, m = "invokeSuspend")
public final class SaveInitializationDataContinuation extends w.n.k.a.i implements w.q.b.p_2 {
    public d0 scope;
    public final SdkController controller;
    public final String distributorId;
    public final String userId;

    // completion is resumed once the write is issued.
    public SaveInitializationDataContinuation(SdkController controller, String distributorId, String userId,
            w.n.d completion) {
        super(2, completion);
        this.controller = controller;
        this.distributorId = distributorId;
        this.userId = userId;
    }

    @Override
    @NotNull
    public final w.n.d<w.l> a(@Nullable Object value, @NotNull w.n.d<?> completion) {
        // Builds a fresh instance with the same ids on every call, so no run reuses another's
        // state. The received value is kept as scope.
        SaveInitializationDataContinuation result =
                new SaveInitializationDataContinuation(controller, distributorId, userId, completion);
        result.scope = (d0) value;
        return (w.n.d<w.l>) (w.n.d) result;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        w.n.d completion = (w.n.d) continuation;
        completion.getContext();
        w.l unit = w.l.a;
        e.w.c.a.v0(unit);
        // Mode 0 keeps the file private to the app. apply() updates memory at once and writes to
        // disk later, so an immediate read already sees both ids.
        controller.applicationModule.getContext().getSharedPreferences("hyprmx_prefs_internal", 0).edit()
                .putString("distributor_id", distributorId)
                .putString("user_id", userId)
                .apply();
        return unit;
    }

    @Override
    @Nullable
    public final Object c(@NotNull Object result) {
        // Same write as invoke(). Either entry point stores both ids in a single edit, so one is
        // never saved without the other.
        e.w.c.a.v0(result);
        controller.applicationModule.getContext().getSharedPreferences("hyprmx_prefs_internal", 0).edit()
                .putString("distributor_id", distributorId)
                .putString("user_id", userId)
                .apply();
        return w.l.a;
    }
}
