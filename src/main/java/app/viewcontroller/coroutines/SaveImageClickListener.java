/*
 * Dialog button handler that dismisses the dialog and then branches on storage permission. With
 * permission it hands the stored image URL to the controller's Q. Without it, it keeps the URL in
 * the controller's V and requests WRITE_EXTERNAL_STORAGE from the activity held in q_3.
 */
package app.viewcontroller.coroutines;

import android.content.Context;
import android.content.DialogInterface;

import com.hyprmx.android.sdk.activity.HyprMXMraidViewController;

import androidx.core.app.ActivityCompat;
import image.cache.CacheConstants;

public final class SaveImageClickListener implements DialogInterface.OnClickListener {
    public final HyprMXMraidViewController controller;
    public final Context context;
    public final String imageUrl;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismissed before the permission check, so the dialog closes on both branches.
        dialogInterface.dismiss();
        Context context = this.context;
        if (CacheConstants.hasStoragePermission(context)) {
            this.controller.Q(this.imageUrl);
            return;
        }
        // Remember the image and ask for the storage permission first
        HyprMXMraidViewController hyprMXMraidViewController = this.controller;
        hyprMXMraidViewController.V = this.imageUrl;
        // Request code 1 is the same one StorePictureCoroutine uses for its own permission
        // request.
        ActivityCompat.requestPermissions(hyprMXMraidViewController.q_3, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    }

    public SaveImageClickListener(HyprMXMraidViewController hyprMXMraidViewController, Context context, String str) {
        this.controller = hyprMXMraidViewController;
        this.context = context;
        this.imageUrl = str;
    }
}
