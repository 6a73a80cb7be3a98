/*
 * Coroutine body that starts saving an image for an MRAID view controller. It first checks that
 * the app declares WRITE_EXTERNAL_STORAGE. With the runtime permission it builds a confirmation
 * dialog whose positive button runs SaveImageClickListener; without it, it keeps the URL in V and
 * requests the permission. invoke goes through create and then invokeSuspend, so each call runs on
 * a new instance carrying the same controller and URL. Nothing suspends, so the body completes in
 * one resume.
 */
package app.viewcontroller.coroutines;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lorrafen.sort.puzzle.R;
import com.hyprmx.android.sdk.activity.HyprMXMraidViewController;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.core.app.ActivityCompat;
import image.cache.CacheConstants;
import image.cache.DialogClickWrapper;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXMraidViewController$storePicture$1", f = "HyprMXMraidViewController.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {})
/* compiled from: HyprMXMraidViewController.kt */
public final class StorePictureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Assigned by create; invokeSuspend never reads it.
    public CoroutineScope scope;
    public final HyprMXMraidViewController controller;
    public final String imageUrl;

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        StorePictureCoroutine coroutine = new StorePictureCoroutine(this.controller, this.imageUrl, continuation);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance before running, so the receiving object's own scope and state are
        // never reused.
        return ((StorePictureCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            // The result is cast to ArrayList, so any other list type throws ClassCastException. A
            // missing declaration is only logged, and the flow goes on to the runtime check.
            if (!((ArrayList) CacheConstants.getRequestedPermissions(this.controller.I())).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                HyprMXLog.e("Unable to save picture. \nWRITE_EXTERNAL_STORAGE permission is not declared in AndroidManifest.xml");
            }
        } catch (PackageManager.NameNotFoundException e) {
            HyprMXLog.e(e);
        }
        // The declaration check above never stops the flow; this runtime check alone picks the
        // branch.
        if (CacheConstants.hasStoragePermission(this.controller.q_3)) {
            HyprMXMraidViewController hyprMXMraidViewController = this.controller;
            Context context = hyprMXMraidViewController.q_3;
            String str = this.imageUrl;
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(str, "imageUrl");
            hyprMXMraidViewController.A.runningOnMainThread();
            SaveImageClickListener clickListener = new SaveImageClickListener(hyprMXMraidViewController, context, str);
            // The listener is wrapped so it can be attached to the dialog once the dialog exists,
            // which happens further down.
            DialogClickWrapper detachableClickListener = new DialogClickWrapper(clickListener);
            Intrinsics.checkExpressionValueIsNotNull(detachableClickListener, "DetachableClickListener.…E\n        )\n      }\n    }");
            // The two numeric ids go to getString for the button labels. The negative button has a
            // null listener and the dialog is cancelable, so neither of those paths reaches
            // SaveImageClickListener.
            hyprMXMraidViewController.U = new AlertDialog.Builder(context).setTitle(context.getString(R.string.hyprmx_save_image_title)).setMessage(context.getString(R.string.hyprmx_download_image_to_gallery_message)).setNegativeButton(context.getString(17039360), null).setPositiveButton(context.getString(17039370), detachableClickListener).setCancelable(true).create();
            // The dialog is stored in U even when the activity is finishing; only show is skipped.
            if (!hyprMXMraidViewController.q_3.isFinishing()) {
                AlertDialog alertDialog = hyprMXMraidViewController.U;
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
            AlertDialog alertDialog2 = hyprMXMraidViewController.U;
            if (alertDialog2 != null) {
                // Attachment happens whenever a dialog was built, whether or not it was shown.
                detachableClickListener.attachToDialog(alertDialog2);
            }
        } else {
            HyprMXMraidViewController hyprMXMraidViewController2 = this.controller;
            // Same fallback as SaveImageClickListener: the URL is kept in V and the permission is
            // requested with code 1.
            hyprMXMraidViewController2.V = this.imageUrl;
            ActivityCompat.requestPermissions(hyprMXMraidViewController2.q_3, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        return Unit.INSTANCE;
    }

    public StorePictureCoroutine(HyprMXMraidViewController hyprMXMraidViewController, String str, Continuation continuation) {
        super(2, continuation);
        this.controller = hyprMXMraidViewController;
        this.imageUrl = str;
    }
}
