/*
 * Checks two mappings from the ads config DTO: the banner pre-bid config, with its enable rule and
 * price floors, and the Amazon banner slot. Both read a DTO from ads(), which lists Amazon as the
 * only pre-bid network. Its per-network floors include a negative value and a name that matches no
 * network.
 */
package app.ads.prebid

import ads.amazon.config.AmazonConfigImpl
import ads.config.AdsConfigDto
import ads.config.BannerConfigDto
import ads.config.NetworksConfigDto
import ads.mapping.prebid.amazon.PreBidBannerMapper
import ads.session.AdNetwork
import amazon.config.AmazonPreBidConfigImpl
import org.junit.Assert.assertEquals
import org.junit.Test

/** The banner pre-bid config built from the ads config: its switch and its price floors. */
class PreBidConfigTest {

    /**
     * bannerEnabled sets only the first of the three Amazon pre-bid configs, the one the banner
     * result is checked against below.
     */
    private fun amazon(bannerEnabled: Boolean) = mapOf(
        "amazon" to AmazonConfigImpl(
            true, "key", emptyMap(),
            AmazonPreBidConfigImpl(bannerEnabled, "uuid"),
            AmazonPreBidConfigImpl(false, ""),
            AmazonPreBidConfigImpl(false, "")
        )
    )

    /**
     * enabled and minPrice go straight into the DTO's switch and default floor; null leaves them
     * unset.
     */
    private fun ads(enabled: Int?, minPrice: Float?) = AdsConfigDto(
        bannerConfig = BannerConfigDto(
            preBidConfig = BannerConfigDto.PreBidConfigDto(
                isEnabled = enabled,
                defaultMinPrice = minPrice,
                minPriceByNetwork = mapOf("amazon" to 0.004f, "smaato" to -1f, "nobody" to 0.002f),
                networks = setOf("amazon")
            )
        )
    )

    @Test
    fun onlyAListedNetworkThatServesTheFormatTurnsPreBidOnAndFloorsAreCapped() {
        // A null switch still gives enabled, because Amazon is listed and its banner pre-bid is
        // on.
        val config = BannerPreBidConfig().buildResult(ads(null, 0.5f), amazon(true))
        assertEquals(true, config.isEnabled)
        // The default floor is capped at 0.01; a network's own valid floor wins over it.
        assertEquals(listOf(0.004f, 0.01f), listOf(config.getMinPrice(AdNetwork.AMAZON), config.getMinPrice(AdNetwork.SMAATO)))
        // Only Amazon keeps an entry: smaato's -1 is dropped, and nobody matches no network.
        assertEquals(setOf(AdNetwork.AMAZON), config.minPriceByNetwork.keys)

        // A negative default floor becomes 0 for a network without a floor of its own.
        assertEquals(0f, BannerPreBidConfig().buildResult(ads(1, -2f), amazon(true)).getMinPrice(AdNetwork.PUBNATIVE))
        // Amazon is listed but its banner pre-bid is off, so the config is disabled.
        assertEquals(false, BannerPreBidConfig().buildResult(ads(1, null), amazon(false)).isEnabled)
        // An explicit 0 switch turns it off.
        assertEquals(false, BannerPreBidConfig().buildResult(ads(0, null), amazon(true)).isEnabled)
        // With no ads config at all, it is disabled.
        assertEquals(false, BannerPreBidConfig().buildResult(null, amazon(true)).isEnabled)
    }

    @Test
    fun amazonsBannerSlotIsOnOnlyWithAUuidAndTheNetworkListedInAnEnabledPreBid() {
        // Only the Amazon entry is given, with key and banner uuid; every other network is null.
        val networks = NetworksConfigDto(null, NetworksConfigDto.AmazonConfigDto("key", null,
            NetworksConfigDto.AmazonConfigDto.AmazonPreBidConfigDto("uuid", null, null)), null, null, null, null, null, null)
        fun slot(ads: AdsConfigDto) = PreBidBannerMapper().mapToResult(ads.copy(networksConfig = networks))
        // With no switch set at any level, the slot is on and carries the uuid.
        assertEquals(listOf(true, "uuid"), slot(ads(null, null)).let { listOf(it.isEnabled(), it.getSlotUuid()) })
        assertEquals(false, slot(ads(0, null)).isEnabled())
        // A 0 at the top level, in the banner config, or in the pre-bid config each turns the slot
        // off.
        assertEquals(false, slot(ads(null, null).copy(isEnabled = 0)).isEnabled())
        assertEquals(false, slot(ads(null, null).copy(bannerConfig = BannerConfigDto(isEnabled = 0, preBidConfig = ads(null, null).bannerConfig!!.preBidConfig))).isEnabled())
        // Without the networks config there is no Amazon entry, and the slot is off.
        assertEquals(false, PreBidBannerMapper().mapToResult(ads(null, null)).isEnabled())
    }
}
