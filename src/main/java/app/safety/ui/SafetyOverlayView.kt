/*
 * Defines a FrameLayout that passes only the Context to its superclass and keeps the
 * EasyAdActivity and Paint as private fields.
 */
package app.safety.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.FrameLayout
import com.lorrafen.ads.safety.easyad.EasyAdActivity

internal class SafetyOverlayView(
    private val activity: EasyAdActivity,
    private val paint: Paint,
    context: Context
) : FrameLayout(context) {

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Always fails after the default drawing.
        throw NullPointerException()
    }

}
