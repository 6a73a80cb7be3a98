/*
 * Contract for writing a bitmap under a file name, returning a path string or null when nothing
 * was stored.
 */
package image.cache;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImageSaver {
    @Nullable
    String saveImage(@NotNull String fileName, @NotNull Bitmap bitmap);
}
