/*
 * Coroutine body that fires a DOM CustomEvent inside a WebView page, passing an event name and a
 * detail string. create builds a fresh copy bound to a scope. invoke and invokeSuspend each build
 * the same script and hand it to evaluateJavascript without waiting for a result. Both strings go
 * through JSONObject.quote, so quotes, backslashes and control characters in them stay inside the
 * JavaScript string literals.
 */
package image.cache;

import android.webkit.WebView;

import app.omid.util.OmidUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

@DebugMetadata(c = "com.hyprmx.android.sdk.utility.CustomEventHandlerKt$sendCustomEvent$2", f = "CustomEventHandler.kt", l = {}, m = "invokeSuspend")
public final class CustomEventSender extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create from the value it receives; invoke and invokeSuspend never read this field.
    public CoroutineScope scope;
    public final WebView webView;
    public final String eventName;
    public final String eventDetail;

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        // A new instance per call keeps each launch's continuation separate, while the WebView and
        // the two strings are passed along as the same references.
        CustomEventSender customEventSender = new CustomEventSender(webView, eventName, eventDetail, completion);
        customEventSender.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) customEventSender;
    }

    public CustomEventSender(WebView webView, String eventName, String eventDetail, Continuation completion) {
        super(2, completion);
        this.webView = webView;
        this.eventName = eventName;
        this.eventDetail = eventDetail;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        WebView webView = this.webView;
        String eventName = this.eventName;
        String eventDetail = this.eventDetail;
        completion.getContext();
        CoroutineScope scope = (CoroutineScope) value;
        Unit unit = Unit.INSTANCE;
        kotlin.ResultKt.throwOnFailure(unit);
        // For name ready and detail done the script is window.dispatchEvent(new
        // CustomEvent("ready", { detail: "done" })); a null name or detail becomes the text null
        // through String.valueOf before quoting.
        webView.evaluateJavascript(OmidUtilsKt.createLogBuilder("window.dispatchEvent(new CustomEvent(").append(JSONObject.quote(String.valueOf(eventName)))
                .append(", { detail: ").append(JSONObject.quote(String.valueOf(eventDetail))).append(" }));").toString(), null);
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Runs the same script as invoke; the null callback means any value the page returns is
        // discarded.
        webView.evaluateJavascript(OmidUtilsKt.createLogBuilder("window.dispatchEvent(new CustomEvent(").append(JSONObject.quote(String.valueOf(eventName)))
                .append(", { detail: ").append(JSONObject.quote(String.valueOf(eventDetail))).append(" }));").toString(), null);
        return Unit.INSTANCE;
    }
}
