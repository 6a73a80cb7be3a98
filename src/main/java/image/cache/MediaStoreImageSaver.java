/*
 * Stores a bitmap as an image in the shared Pictures collection through MediaStore, for API 29 and
 * later, where the relative_path and is_pending columns exist. The row is inserted as pending and
 * the compressed bytes are streamed into it. The pending flag is then cleared so the image becomes
 * visible to other apps. Checked exceptions from the resolver are rethrown without being declared.
 */
package image.cache;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;


import java.io.File;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@TargetApi(29)
public final class MediaStoreImageSaver implements ImageSaver {
    @NotNull
    public final Context appContext;

    @Override
    @Nullable
    public String saveImage(@NotNull String fileName, @NotNull Bitmap bitmap) {
        try {
            Intrinsics.checkParameterIsNotNull(fileName, "fileName");
            Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
            File file = new File(fileName);
            Intrinsics.checkNotNullParameter(file, "$this$extension");
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "name");
            Bitmap.CompressFormat format;
            String mimeType;
            // Only a last segment ending in png, in any case, picks PNG: photo.PNG gives PNG,
            // while photo.jpg, photo.webp or a name with no dot (substringAfterLast returns the
            // empty default) give JPEG.
            if (StringsKt.equals(StringsKt.substringAfterLast(name, '.', ""), "png", true)) {
                format = Bitmap.CompressFormat.PNG;
                mimeType = "image/png";
            } else {
                format = Bitmap.CompressFormat.JPEG;
                mimeType = "image/jpeg";
            }
            ContentValues contentValues = new ContentValues();
            // The display name gets the whole fileName argument, whereas the extension above came
            // from its last path segment.
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", mimeType);
            contentValues.put("relative_path", "Pictures/");
            contentValues.put("is_pending", 1);
            Uri insert = appContext.getContentResolver().insert(MediaStore.Images.Media.getContentUri("external_primary"), contentValues);
            if (insert != null) {
                OutputStream stream = appContext.getContentResolver().openOutputStream(insert);
                try {
                    // Quality 100 is the highest JPEG setting; PNG is lossless and ignores it.
                    bitmap.compress(format, 100, stream);
                } catch (Throwable th) {
                    kotlin.io.CloseableKt.closeFinally(stream, th);
                    throw th;
                }
                kotlin.io.CloseableKt.closeFinally(stream, null);
                contentValues.clear();
                contentValues.put("is_pending", 0);
                appContext.getContentResolver().update(insert, contentValues, null, null);
                // The returned string is the path part of the content URI, not a file-system path;
                // when insert returns null, the method returns null without writing anything.
                return insert.getPath();
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public MediaStoreImageSaver(@NotNull Context appContext) {
        Intrinsics.checkParameterIsNotNull(appContext, "appContext");
        this.appContext = appContext;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
