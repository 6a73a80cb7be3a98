/*
 * Checks the decimal counter, including that a whole number such as 3.0 counts as one decimal, not
 * zero.
 */
package prebid

import org.junit.Assert.assertEquals
import org.junit.Test

class DecimalPlacesTest {

    @Test
    fun countsTheDigitsAfterThePoint() {
        assertEquals(2, DecimalPlaces.countDecimals(1.25))
        assertEquals(1, DecimalPlaces.countDecimals(3.0))
        assertEquals(3, DecimalPlaces.countDecimals(0.125))
    }
}
