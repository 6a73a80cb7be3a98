/*
 * Reads the safety sections of an ads config through Gson with the custom deserializer, then asks
 * the network mappers for their networks and enabled flags. Unknown network names, absent flags
 * and absent sections each have a fixed result, and a document without "ads" deserializes to an
 * empty config.
 */
package ads.filter.network

import ads.config.AdsConfigDto
import ads.session.AdNetwork
import com.google.gson.GsonBuilder
import com.lorrafen.ads.config.AdsConfigDeserializer
import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkMappersTest {

    private val gson = GsonBuilder().registerTypeAdapter(AdsConfigDto::class.java, AdsConfigDeserializer()).create()

    @Test
    fun safetyNetworksAreReadFromTheAdsConfig() {
        val config = gson.fromJson(
            """{"ads":{"safety":{
                "close_click_ignored":{"inter_enabled":1,"inter_networks":["mopub","nobody"],"rewarded_enabled":0},
                "broken_render":{"rewarded_networks":["smaato"]}}}}""",
            AdsConfigDto::class.java
        )
        val mappers = NetworkMappers()
        // "nobody" is not dropped; it maps to UNKNOWN, so the set keeps one entry per listed name.
        assertEquals(setOf(AdNetwork.MOPUB, AdNetwork.UNKNOWN), mappers.closeClickIgnoredInterstitialConfigMapper.getNetworks(config))
        assertEquals(true, mappers.closeClickIgnoredInterstitialConfigMapper.isEnabled(config))
        assertEquals(false, mappers.closeClickIgnoredRewardedConfigMapper.isEnabled(config))
        assertEquals(setOf(AdNetwork.SMAATO), mappers.telroTecRewardedConfigMapper.getNetworks(config))
        // broken_render lists networks but has no rewarded_enabled flag, and a missing flag reads
        // as disabled.
        assertEquals(false, mappers.telroTecRewardedConfigMapper.isEnabled(config))
        // A section that is absent gives an empty set, not an error.
        assertEquals(emptySet<AdNetwork>(), mappers.clickThroughIgnoredInterstitialConfigMapper.getNetworks(config))

        // a config without "ads" is an empty one
        assertEquals(AdsConfigDto(), gson.fromJson("""{"other":{}}""", AdsConfigDto::class.java))
    }
}
