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
        toggle.setActive(true)
        toggle.setActive(true)
        assertEquals(emptyList<Boolean>(), states)
        toggle.setEnabled(true)
        toggle.setActive(false)
        toggle.setEnabled(false)
        toggle.setActive(true)
        assertEquals(listOf(true, false), states)

        val late = mutableListOf<Boolean>()
        ToggleStateImpl(true, true, EasyAdsModule).apply {
            observeState().subscribe { late += it }
            setEnabled(false)
        }
        assertEquals(listOf(true, false), late)
    }
}
