/*
 * Turns the required data map into a JSON object with the same string keys and values,
 * synchronously and without touching the continuation.
 */
package app.parameters;

import com.hyprmx.android.sdk.model.ParameterCollectorIf;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class RequiredDataParameterCollector implements ParameterCollectorIf {
    @NotNull
    public final Map<String, String> requiredData;

    public RequiredDataParameterCollector(@NotNull Map<String, String> requiredDataMap) {
        Intrinsics.checkParameterIsNotNull(requiredDataMap, "requiredDataMap");
        this.requiredData = requiredDataMap;
    }

    @Override
    @Nullable
    public Object getParameters(@NotNull Continuation<? super JSONObject> continuation) {
        // The map is copied at call time, so later changes to requiredData appear in the next call
        // but not in objects already returned.
        return new JSONObject(requiredData);
    }
}
