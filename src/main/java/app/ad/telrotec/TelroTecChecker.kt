/*
 * Decides whether a bitmap is a single solid color, first shrinking large bitmaps to about 12544
 * pixels so the pixel scan stays small. Any exception during scaling or reading the pixels yields
 * false.
 */
package app.ad.telrotec

import android.graphics.Bitmap
import kotlin.math.ceil
import kotlin.math.sqrt

internal class TelroTecChecker(
    val saver: BitmapSaver
) {

    fun isRenderBroken(bitmap: Bitmap): Boolean {
        return runCatching {
            // Bitmaps above 12544 pixels are scaled down before their pixels are compared.
            val pixelCount = bitmap.width * bitmap.height
            // The value -1.0 marks no scaling; for example, 1000x500 gives sqrt(12544/500000) ≈
            // 0.158, so the copy is 159x80, because ceil rounds each side up.
            val scale = if (pixelCount > 12544) sqrt(12544.0 / pixelCount) else -1.0
            val scaledBitmap = if (scale <= 0) {
                bitmap
            } else {
                Bitmap.createScaledBitmap(
                    bitmap,
                    ceil(bitmap.width * scale).toInt(),
                    ceil(bitmap.height * scale).toInt(),
                    false
                )
            }
            saver.save(scaledBitmap, "broken_render_screenshot_scaled.png")
            val width = scaledBitmap.width
            val height = scaledBitmap.height
            val pixels = IntArray(width * height)
            scaledBitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            // Only the scaled copy is recycled here; the caller's bitmap is left for the caller to
            // release.
            if (scaledBitmap !== bitmap) {
                scaledBitmap.recycle()
            }
            if (pixels.isEmpty()) return false
            val firstPixel = pixels.first()
            pixels.all { it == firstPixel }
        }.getOrDefault(false)
    }
}
