package app.ads.rewarded

import org.junit.Assert.assertEquals
import org.junit.Test

class OpenAdStateMachineTest {

    @Test
    fun theNetworkAdAndTheCrossPromoAdShareOneRewardedState() {
        val machine = OpenAdStateMachine()
        val seen = mutableListOf<Int>()
        // Every state change reaches this list, repeats included, so the assertions below check
        // the exact order and count of emissions.
        machine.stateSubject.subscribe { seen += it }
        // the network ad is cached, shown, clicked, rewarded, closed and destroyed
        listOf(0, 3, 5, 6, 7, 8).forEach(machine::setAppVisibility)
        // Six calls give seven values, and the network ad's destroy code returns the state to 0.
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 0), seen)

        // a cached cross-promo ad keeps the state cached when the network ad goes
        machine.setActivityVisibility(0)
        machine.setAppVisibility(0)
        machine.setAppVisibility(8)
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 0, 1, 1), seen)

        // while the cross-promo ad shows, the network ad's states are held back
        machine.setActivityVisibility(3)
        machine.setAppVisibility(0)
        // Two calls add one value, because the network ad's cached state is held back while the
        // cross-promo ad is shown.
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 0, 1, 1, 2), seen)
    }
}
