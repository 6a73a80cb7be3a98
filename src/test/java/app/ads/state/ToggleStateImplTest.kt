/*
 * ToggleStateImpl emits a value only when "enabled and active" changes. Repeated assignments, and
 * changes to one flag while the other is off, emit nothing. An instance built with both flags on
 * gives true to a new subscriber at once.
 */
package app.ads.state

import ads.core.EasyAdsModule
import org.junit.Assert.assertEquals
import org.junit.Test

class ToggleStateImplTest {

    @Test
    fun theStateIsOnOnlyWhileEnabledAndActive() {
        val toggle = ToggleStateImpl(log = EasyAdsModule)
        val states = mutableListOf<Boolean>()
        toggle.observeState().subscribe { states += it }
        toggle.isActive = true
        toggle.isActive = true
        assertEquals(emptyList<Boolean>(), states)
        toggle.isEnabled = true
        toggle.isActive = false
        toggle.isEnabled = false
        toggle.isActive = true
        // The trace is: active on twice (nothing), enabled on (true), active off (false), enabled
        // off (still false), active on (still false).
        assertEquals(listOf(true, false), states)

        val late = mutableListOf<Boolean>()
        ToggleStateImpl(true, true, EasyAdsModule).apply {
            observeState().subscribe { late += it }
            isEnabled = false
        }
        assertEquals(listOf(true, false), late)
    }
}
