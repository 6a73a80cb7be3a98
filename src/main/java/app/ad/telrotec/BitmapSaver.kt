package app.ad.telrotec

import android.content.Context
import android.graphics.Bitmap

/**
 * Keeps the save hook in place for both the original and the scaled screenshot.
 */
internal class BitmapSaver(val context: Context) {

    fun save(bitmap: Bitmap, fileName: String) {
        // Does nothing: the bitmap is not written anywhere.
    }
}
