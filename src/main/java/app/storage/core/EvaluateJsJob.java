/*
 * Coroutine body that runs a JavaScript string in the engine's WebView. create builds a fresh copy
 * bound to the given scope and completion, invoke builds that copy and runs it at once, and
 * invokeSuspend does the work in one step with no suspension points. The script's lines are joined
 * with single spaces before evaluation. An optional Kotlin callback receives the result through
 * ValueCallbackAdapter. If the engine's webview is still null, the job fails with an
 * uninitialized-property error instead of running.
 */
package app.storage.core;

import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.hyprmx.android.sdk.core.WebViewEngine$evaluate$2", f = "JSEngine.kt", l = {}, m = "invokeSuspend")
public final class EvaluateJsJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function1 callback;
    public final String script;
    // Receiver scope set by create; invokeSuspend does not read it.
    public CoroutineScope scope;
    public final JsEngineImpl engine;

    public EvaluateJsJob(JsEngineImpl jsEngineImpl, String script, kotlin.jvm.functions.Function1 callback, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches Function2: the receiver and the completion continuation.
        super(2, continuation);
        this.engine = jsEngineImpl;
        this.script = script;
        this.callback = callback;
    }

    @Override
    @NotNull
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(@Nullable Object receiver, @NotNull kotlin.coroutines.Continuation<?> continuation) {
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        EvaluateJsJob evaluateJsJob = new EvaluateJsJob(this.engine, this.script, this.callback, continuation);
        evaluateJsJob.scope = (CoroutineScope) receiver;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) evaluateJsJob;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((EvaluateJsJob) (kotlin.coroutines.Continuation) create(receiver, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        // A failed resumption is rethrown before any script is run.
        kotlin.ResultKt.throwOnFailure(result);
        WebView webview = this.engine.webview;
        if (webview != null) {
            // Joins the script onto one line, e.g. "a();\nb();" becomes "a(); b();".
            String js = String.join(" ", kotlin.text.StringsKt.lines(this.script));
            kotlin.jvm.functions.Function1 callback = this.callback;
            // With no callback, null is passed and the evaluation result is dropped.
            webview.evaluateJavascript(js, callback != null ? new ValueCallbackAdapter(callback) : null);
            return kotlin.Unit.INSTANCE;
        }
        // This call always throws, so the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("webview");
        throw null;
    }
}
