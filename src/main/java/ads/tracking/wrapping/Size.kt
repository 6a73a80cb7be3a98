/*
 * Pixel width and height of the layout, compared by value when the layout is resized.
 */
package ads.tracking.wrapping

data class Size(
    val width: Int,
    val height: Int
)
