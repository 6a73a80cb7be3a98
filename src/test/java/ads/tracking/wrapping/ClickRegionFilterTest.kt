/*
 * Feeds tap events to the click region filter to check which points are inside its regions. Until
 * a size and insets are given, nothing is inside. Corner regions are sized by a dimension resource
 * and shifted in by the display cutout insets. Excluded regions take precedence over included
 * ones.
 */
package ads.tracking.wrapping

import android.graphics.Rect
import android.view.MotionEvent
import com.lorrafen.sort.puzzle.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClickRegionFilterTest {

    private val app = RuntimeEnvironment.getApplication()
    private val corner = R.dimen.eb_cross_promo_close_action_size

    private fun tap(x: Int, y: Int) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0)

    @Test
    fun cornersFollowTheSizeAndTheCutoutInsets() {
        val filter = ClickRegionFilter(app, setOf(AreaRegion.CornerRegion(1, 0, corner)), emptySet())
        // Before onSizeChanged the filter has no size, so even a tap in the corner gives false.
        assertEquals(false, filter.filterClickEvent(tap(1070, 10)))
        filter.onSizeChanged(Size(1080, 1920) to Rect(0, 30, 20, 0))
        // 48 px corner inside 20 px of right inset and 30 px of top inset
        assertEquals(
            listOf(true, true, false, false, false),
            listOf(tap(1012, 0), tap(1079, 77), tap(1011, 10), tap(1070, 78), tap(10, 10)).map(filter::filterClickEvent)
        )
    }

    @Test
    fun excludedRegionsWinOverIncludedOnes() {
        val filter = ClickRegionFilter(
            app,
            setOf(AreaRegion.FullScreenRegion),
            setOf(AreaRegion.CornerRegion(0, 1, corner))
        )
        filter.onSizeChanged(Size(500, 800) to Rect())
        // The centre tap is inside the full screen; the tap near the bottom-left falls in the
        // excluded corner and is rejected.
        assertEquals(listOf(true, false), listOf(tap(250, 400), tap(10, 790)).map(filter::filterClickEvent))
    }
}
