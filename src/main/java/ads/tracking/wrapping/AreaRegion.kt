/*
 * Describes a clickable area: the whole layout, or a corner sized by a dimension resource.
 */
package ads.tracking.wrapping

import androidx.annotation.DimenRes

sealed class AreaRegion {
    object FullScreenRegion : AreaRegion()
    data class CornerRegion(
        val horizontalAlignment: Int,
        val verticalAlignment: Int,
        @DimenRes val dimenResId: Int
    ) : AreaRegion()
}
