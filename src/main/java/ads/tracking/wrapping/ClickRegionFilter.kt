/*
 * Turns the include and exclude AreaRegions into pixel rectangles for the current layout size and
 * cutout insets, then decides whether a tap counts. Both rectangle sets start empty, so
 * onSizeChanged must run before filterClickEvent can accept anything. A tap inside any exclude
 * rectangle is rejected even if it also lies inside an include rectangle.
 */
package ads.tracking.wrapping

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import app.safety.module.SafetyModule

class ClickRegionFilter(
    private val context: Context,
    private val includeRegions: Set<AreaRegion>,
    private val excludeRegions: Set<AreaRegion>
) {
    private val includeRects: MutableSet<Rect> = mutableSetOf()
    private val excludeRects: MutableSet<Rect> = mutableSetOf()
    /**
     * Starts at 0 x 0, so a first reported size of 0 x 0 builds no rectangles.
     */
    private var currentSize: Size = Size(0, 0)

    init {
        if (includeRegions.isEmpty()) {
            SafetyModule.d { "[ClickTracker.AreaClick] Include regions are empty. Click will be tracked only by missing click calculation." }
        } else {
            SafetyModule.d { "[ClickTracker.AreaClick] Include areas specified: ${includeRegions.joinToString()}" }
        }
        if (excludeRegions.isNotEmpty()) {
            SafetyModule.d { "[ClickTracker.AreaClick] Exclude areas specified: ${excludeRegions.joinToString()}" }
        }
    }

    /**
     * The coordinates are truncated to Int, and Rect.contains treats the right and bottom edges as
     * outside.
     */
    fun findRegion(from: Set<Rect>, event: MotionEvent) =
        from.find { it.contains(event.x.toInt(), event.y.toInt()) }

    fun onSizeChanged(sizeInsets: Pair<Size, Rect>) {
        val size = sizeInsets.first
        val insets = sizeInsets.second
        // The rectangles are rebuilt only when the size changes; new insets with the same size
        // leave them as they were.
        if (size != currentSize) {
            includeRects.clear()
            excludeRects.clear()
            includeRegions.forEach { region ->
                includeRects.add(resolveRegionRect(region, size, insets))
            }
            excludeRegions.forEach { region ->
                excludeRects.add(resolveRegionRect(region, size, insets))
            }
            currentSize = size
        }
    }

    fun filterClickEvent(event: MotionEvent): Boolean {
        SafetyModule.d { "[AreaClick] Got event: ${event.x} / ${event.y}" }
        findRegion(excludeRects, event)?.let { excludeRect ->
            SafetyModule.d { "[AreaClick] click in exclude region detected: $excludeRect" }
            return false
        }
        findRegion(includeRects, event)?.let {
            SafetyModule.d { "[AreaClick] click in include region detected: $it" }
            return true
        }
        // With no include regions every tap ends here, so none passes.
        return false
    }

    private fun resolveRegionRect(
        region: AreaRegion,
        size: Size,
        insets: Rect
    ): Rect {
        val width = size.width
        val height = size.height
        return when (region) {
            AreaRegion.FullScreenRegion -> {
                Rect(0, 0, size.width, size.height)
            }
            is AreaRegion.CornerRegion -> {
                // Example with width 1080 and offset 48, insets left 0, right 0 and top 80,
                // horizontal alignment 1 and vertical alignment 0: x runs from 1032 to 1080 and y
                // from 0 to 128, giving Rect(1032, 0, 1080, 128).
                val offset = context.resources.getDimensionPixelSize(region.dimenResId)

                // 1 stands for alignment to the right edge
                val rangeX = if (region.horizontalAlignment == 1) {
                    val right = width - offset - insets.right
                    right to width
                } else {
                    0 to insets.left + offset
                }

                // 1 stands for alignment to the bottom edge
                val rangeY = if (region.verticalAlignment == 1) {
                    val bottom = height - offset - insets.bottom
                    bottom to height
                } else {
                    0 to insets.top + offset
                }
                Rect(rangeX.first, rangeY.first, rangeX.second, rangeY.second)
            }
        }
    }
}
