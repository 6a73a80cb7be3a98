/*
 * Maps a prebid request for one ad space into request pieces. RequestBannerSizeProvider builds the
 * banner from the request's size and formats. KeyValuePairsMapper turns custom targeting into
 * prefixed keys with joined values.
 */
package app.prebid.request.mapping

import com.smaato.sdk.core.KeyValuePairs
import com.smaato.sdk.core.ad.AdFormat
import com.smaato.sdk.ub.UBBannerSize
import com.smaato.sdk.ub.prebid.PrebidRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RequestMappingTest {

    /**
     * Every request uses the 300x250 medium rectangle; only the set of formats varies.
     */
    private fun request(vararg formats: AdFormat) =
        PrebidRequest({ "banner" }, "space-7", "pub-3", 0L, mutableSetOf(*formats), UBBannerSize.MEDIUM_RECTANGLE_300x250)

    @Test
    fun aBannerTakesTheRequestSizeOffersApis6And7ForRichMediaOnlyAndNoVideoMimes() {
        val request = request(AdFormat.RICH_MEDIA, AdFormat.VIDEO)
        val banner = RequestBannerSizeProvider().buildBanner("b1", request).values

        assertEquals(listOf("b1", 300, 250), listOf(banner.id, banner.w, banner.h))
        assertEquals(setOf(6, 7), banner.api)
        assertTrue(banner.mimes.isNotEmpty() && banner.mimes.none { it.startsWith("video/") })
        // Building the banner leaves VIDEO in the request's own format set.
        assertTrue(AdFormat.VIDEO in request.adFormats)
        // With only static images, the API set is empty.
        assertEquals(emptySet<Int>(), RequestBannerSizeProvider().buildBanner("b2", request(AdFormat.STATIC_IMAGE)).values.api)
    }

    @Test
    fun customTargetingKeysArePrefixedAndTheirValuesJoined() {
        val pairs = KeyValuePairs()
        pairs.allKeyValuePairs["genre"] = listOf("puzzle", "casual")

        // genre becomes cs_genre, and its two values are joined by a comma with no space.
        assertEquals(mapOf("cs_genre" to "puzzle,casual"), KeyValuePairsMapper(null).apply(pairs))
    }
}
