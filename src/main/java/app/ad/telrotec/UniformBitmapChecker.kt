/*
 * Maps a screenshot to its broken-render verdict, then recycles the screenshot, so the bitmap must
 * not be used after this step.
 */
package app.ad.telrotec

import android.graphics.Bitmap
import io.reactivex.functions.Function

internal class UniformBitmapChecker(
    private val presenter: TelroTecPresenter
) : Function<Bitmap, Boolean> {

    override fun apply(bitmap: Bitmap): Boolean {
        val isRenderBroken = presenter.telroTecChecker.isRenderBroken(bitmap)
        bitmap.recycle()

        return isRenderBroken
    }
}
