/*
 * Draws a round countdown badge with a filled disc and a progress arc that starts at the top, and
 * shows either the countdown number or a bitmap tinted in the foreground color in the middle.
 * onSizeChanged works out the inset, center and inner size from the width, and both onDraw and
 * setImage depend on those values. An image set before layout is therefore kept unscaled until a
 * size arrives.
 */
package com.lorrafen.lanvitec.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import lanvitec.campaign.view.style.OverlayColors

/**
 * Circular countdown indicator that shows either the remaining value or a tinted image.
 */
class CircleCountdownView(context: Context, set: AttributeSet?) : View(context, set, 0) {

    private val strokeWidth: Float = 5f
    private val startAngle: Float = 270f
    private val foregroundColor: Int = OverlayColors.LIGHT_SCRIM
    private val backgroundColor: Int = OverlayColors.DARK_SCRIM
    private val arcBounds: RectF = RectF()
    private var sourceImage: Bitmap? = null
    private var scaledImage: Bitmap? = null
    private var padding: Float = 0f
    private var strokeInset: Float = 0f
    private var centerX: Float = 54f
    private var centerY: Float = 54f
    private var circleSize: Int = 0
    /**
     * Plain properties: changing progress or countdownValue does not request a redraw.
     */
    var progress: Int = 100
    var countdownValue: Long = 0L
    private val backgroundPaint: Paint
    private val progressPaint: Paint
    private val textPaint: Paint
    private val imagePaint: Paint

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        // The largest of the stroke width and the four paddings, fixed at construction; with no
        // padding this is 5.
        padding = listOf(
            strokeWidth.toInt(),
            paddingLeft,
            paddingRight,
            paddingTop,
            paddingBottom
        ).maxOrNull()?.toFloat() ?: 0f

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            color = backgroundColor
            style = Paint.Style.FILL
        }

        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            color = foregroundColor
            style = Paint.Style.STROKE
            strokeWidth = this@CircleCountdownView.strokeWidth
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            color = foregroundColor
            style = Paint.Style.FILL
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }

        imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    private fun tintBitmap(bitmap: Bitmap) {
        val paint = Paint()
        // Multiplies each channel by the foreground color and adds nothing; drawing the bitmap
        // over itself through this filter rewrites its pixels in place.
        paint.colorFilter = LightingColorFilter(foregroundColor, 0x00000000)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val scaledImage = this.scaledImage
        // With a zero countdown and no image, nothing is drawn at all.
        if (countdownValue != 0L || scaledImage != null) {
            // Progress 100 gives a sweep of 0, so no arc shows; progress 25 gives 270 degrees.
            val sweepAngle = 360f - (360 * progress) * 0.01f
            val newPadding = padding + strokeInset

            // Both axes use centerX, so the ring is a square sized from the width; width 108 and
            // padding 5 give a span from 17.25 to 90.75.
            arcBounds.set(newPadding, newPadding, centerX * 2 - padding - strokeInset, centerX * 2 - padding - strokeInset)
            canvas.drawArc(arcBounds, 0f, 360f, false, backgroundPaint)
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint)

            if (scaledImage != null) {
                val offset = circleSize / 2
                canvas.drawBitmap(scaledImage, (centerX - offset).toInt().toFloat(), (centerY - offset).toInt().toFloat(), imagePaint)
            } else {
                val text: String = countdownValue.toString()
                textPaint.textSize = circleSize.toFloat()
                val xPos: Int = (measuredWidth / 2)
                // Ascent is negative, so subtracting half of descent plus ascent moves the
                // baseline down until the glyphs sit vertically centered.
                val yPos = ((measuredHeight / 2) - (textPaint.descent() + textPaint.ascent()) / 2).toInt()
                canvas.drawText(text, xPos.toFloat(), yPos.toFloat(), textPaint)
            }
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        // One eighth of the width inside the padding: width 108 and padding 5 give 12.25, and
        // circleSize then becomes 54 - 5 - 12.25, truncated to 36.
        strokeInset = ((width - 2 * padding) * 0.25f / 2)
        centerX = width / 2f
        centerY = height / 2f

        circleSize = (centerX - padding - strokeInset).toInt()

        // Rescales from the kept original, so repeated size changes never tint an image that is
        // already tinted.
        if (sourceImage != null && circleSize > 0) {
            scaledImage = Bitmap.createScaledBitmap(sourceImage!!, circleSize, circleSize, true)
            tintBitmap(scaledImage!!)
        }
    }

    fun setImage(image: Bitmap?) {
        // Without a size yet, the raw image goes into both fields and stays unscaled until
        // onSizeChanged replaces it; a null image clears both fields.
        if (image != null && circleSize > 0) {
            sourceImage = image
            scaledImage = Bitmap.createScaledBitmap(image, circleSize, circleSize, true)
            tintBitmap(scaledImage!!)
            // Resetting progress to 100 removes the arc around a newly set image.
            progress = 100
        } else {
            sourceImage = image
            scaledImage = image
        }

        postInvalidate()
    }
}
