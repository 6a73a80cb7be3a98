/*
 * Saved state of a suspended call building the preloaded-ads JSON: the cache, the last resume
 * result, a state label and two slots for values kept across suspension. invokeSuspend stores the
 * result, flags the label and calls OmidUtilsKt.getPreloadedAdsJson again with this object.
 */
package app.parameters;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.omid.util.OmidUtilsKt;

@DebugMetadata(c = "com.hyprmx.android.sdk.model.PreloadedVastData$DefaultImpls", f = "PreloadedVastData.kt", l = 27, m = "getParameters")
public final class GetParametersContinuation extends ContinuationImpl {
    public final VastCache vastCache;
    /**
     * Holds whatever object the coroutine was resumed with, value or failure, as passed to
     * invokeSuspend.
     */
    public Object result;
    public int label;
    public Object local0;
    public Object local1;

    public GetParametersContinuation(VastCache vastCache, Continuation completion) {
        super(completion);
        this.vastCache = vastCache;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Flags the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        return OmidUtilsKt.getPreloadedAdsJson(null, this);
    }
}
