/*
 * Feeds ten ad event codes to handleEvent and expects eight game states back in order, so two of
 * the events send nothing.
 */
package ad.interstitial.controller

import org.junit.Assert.assertEquals
import org.junit.Test

class InterstitialStateTest {

    @Test
    fun adEventsBecomeTheGameStatesWithoutRepeatingCached() {
        val state = InterstitialState()
        val seen = mutableListOf<Int>()
        state.state.subscribe { seen += it }
        listOf(0, 0, 2, 3, 5, 6, 7, 0, 1, 4).forEach(state::handleEvent)
        assertEquals(listOf(0, 1, 2, 3, 4, 0, 1, 4), seen)
    }
}
