/*
 * Checks the rate dialog's schedule held in the settings. Configs are parsed from JSON by the rate
 * config adapter. Each check sets the rate count and calls shouldShowRate; whenever the answer is
 * yes, the test raises viewCount itself, as a shown dialog would.
 */
package rate.settings

import com.google.gson.GsonBuilder
import com.lorrafen.rate.config.RateConfigAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rate.config.RateConfig

@RunWith(RobolectricTestRunner::class)
class SharedPrefsRateSettingsTest {

    private val settings = SharedPrefsRateSettings(RuntimeEnvironment.getApplication())

    /**
     * Wraps the given fields in a rate object that is always enabled.
     */
    private fun config(rate: String): RateConfig = GsonBuilder()
        .registerTypeAdapter(RateConfig::class.java, RateConfigAdapter()).create()
        .fromJson("{\"rate\":{\"enabled\":1,$rate}}", RateConfig::class.java)

    @Test
    fun theDialogComesAtTheStartThenOneIntervalAfterEachView() {
        val config = config("\"start\":2,\"interval\":3,\"limit\":5")
        // With start 2 and interval 3, counts 1 to 9 give 2, 5 and 8. Three views stay under the
        // limit of 5.
        val shown = (1..9).filter { count ->
            settings.rateCount = count
            settings.shouldShowRate(config).also { if (it) settings.viewCount = settings.viewCount + 1 }
        }
        assertEquals(listOf(2, 5, 8), shown)
    }

    @Test
    fun aBadScheduleOrARatingStopsIt() {
        settings.rateCount = 4
        // A zero start or a zero interval gives no show.
        assertFalse(settings.shouldShowRate(config("\"start\":0,\"interval\":3")))
        assertFalse(settings.shouldShowRate(config("\"start\":1,\"interval\":0")))
        settings.setRated(true)
        // A count of 4 lies on the schedule 1, 4, 7, so only the rating stops it here.
        assertFalse(settings.shouldShowRate(config("\"start\":1,\"interval\":3")))
    }

    @Test
    fun theLimitOfViewsTurnsItOff() {
        settings.rateCount = 4
        settings.viewCount = 2
        // A count of 4 fits the schedule, but two views already reach the limit of 2. The answer
        // is no, and rateDisabled is set as a side effect.
        assertFalse(settings.shouldShowRate(config("\"start\":1,\"interval\":3,\"limit\":2")))
        assertTrue(settings.rateDisabled)
    }
}
