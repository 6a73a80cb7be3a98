/*
 * Deserializes an ads JSON object with AdsConfigDeserializer and maps the result with
 * ConfigResponseMapper. The banner fragment gives one mediator ad unit and one placement and is
 * left unclosed, so each case adds its own keys and closes it.
 */
package app.mediation.config

import com.lorrafen.ads.config.AdsConfigDeserializer
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ConfigResponseMapperTest {

    private fun map(ads: String) = ConfigResponseMapper().toConfig(
        AdsConfigDeserializer().deserialize(JsonParser.parseString("{\"ads\":{$ads}}"), null, null))

    private val banner = "\"networks\":{\"mopub\":{\"mediator\":{\"banner_adunit\":\"b1\"}}},\"banner\":{\"placements\":[\"main\"]"

    @Test
    fun theAdsSwitchAndEachFormatsOwnSwitchTurnTheFormatOff() {
        assertTrue(map("$banner}").bannerConfig.isEnabled)
        assertFalse(map("$banner,\"enabled\":0}").bannerConfig.isEnabled)
        // enabled 0 at the ads level turns off the whole config, the banner and the mediator's
        // banner switch.
        val off = map("\"enabled\":0,$banner}")
        assertFalse(off.isEnabled)
        assertFalse(off.bannerConfig.isEnabled)
        assertFalse(off.moPubConfig.mediatorConfig.isBannerEnabled)
    }

    @Test
    fun aRetryStrategyWithADelayUnderFiveSecondsFallsBackToTheDefaults() {
        // Delays are given in seconds and come out in milliseconds. The list with 3, which is
        // under five seconds, is replaced by the six-step default.
        assertEquals(listOf(10_000L, 60_000L), map("$banner,\"retry_strategy\":[10,60]}").bannerConfig.retryStrategy)
        assertEquals(listOf(10_000L, 10_000L, 15_000L, 25_000L, 40_000L, 60_000L),
            map("$banner,\"retry_strategy\":[10,3]}").bannerConfig.retryStrategy)
    }
}
