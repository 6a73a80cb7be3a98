/*
 * Ad.AdParser turns ad JSON into an Ad subtype: video gives OfferAd, mraid PreloadedAd,
 * web_traffic WebTrafficAd. The helper casts the result to Success, so a failed parse would throw
 * there, and the last test checks the Failure itself. Every client error the parser sends is
 * recorded, so each check can count the reports.
 */
package ad.requirements

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import image.cache.ClientErrorType
import image.cache.OperationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The offer SDK's ad JSON: its type picks the kind of ad, missing fields take their defaults. */
@RunWith(RobolectricTestRunner::class)
class AdParserTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in both.
     */
    private val errors = mutableListOf<ClientErrorType>()
    private val errorController = object : ClientErrorControllerIf {
        override fun sendClientError(errorType: ClientErrorType, message: String, severity: Int) {
            errors += errorType
        }
    }

    /**
     * Parses with invalid-endpoint reporting turned on.
     */
    private fun parse(json: String): Ad = (Ad.AdParser.INSTANCE.parse(json, true, errorController) as OperationResult.Success<Ad>).value

    @Test
    fun eachTypeGivesItsKindOfAd() {
        // The cancellation dialog arrives as a JSON string inside the JSON and is parsed into its
        // fields.
        val offer = parse("""{"id":"1","type":"video","allowed_orientation":"landscape",
            "cancellation_dialog":"{\"message\":\"Leave?\",\"exit\":\"Yes\",\"continue\":\"No\"}"}""")
        assertTrue(offer is OfferAd)
        // With no catalog_frame_url the expected default is the "lorrafen.server" property
        // followed by /embedded_offers/player.
        assertEquals(System.getProperty("lorrafen.server", "http://127.0.0.1") + "/embedded_offers/player", offer.catalogFrameUrl)
        // Neither timeout is in the JSON, so 8 and 1200 are defaults.
        assertEquals(listOf(8, 1200), listOf(offer.initiationTimeout, offer.webViewTimeout))
        assertEquals(Orientation.LANDSCAPE, offer.allowedOrientation)
        assertEquals("Leave?", offer.cancellationDialog!!.message)

        val mraid = parse("""{"id":"2","type":"mraid","offer_initiation_timeout_in_seconds":5,
            "preload_player_url":"https://offers.example/preload","catalog_frame_url":"not a url"}""") as PreloadedAd
        assertEquals("https://offers.example/preload", mraid.preloadUrl)
        assertEquals(5, mraid.preloadTimeout)
        // The invalid catalog URL is reported once, and the video ad raised no error.
        assertEquals(listOf(ClientErrorType.HYPRErrorInvalidEndpoint), errors)

        val web = parse("""{"id":"3","type":"web_traffic","skip_thank_you_screen":true}""") as WebTrafficAd
        assertTrue(web.isClosable)
        // With neither footer nor header, the footer background defaults to "D9D9D9".
        assertEquals("D9D9D9", web.footer.backgroundColor)
        assertEquals("3", web.id)
        assertNull(web.cancellationDialog)

        // the ad's own header; the footer it lacks takes the header's colour
        val header = parse("""{"id":"5","type":"web_traffic","web_traffic_header":{"header_background_color":"101010",
            "title_text":"T","next_button_text":"N","finish_button_text":"F","countdown_text":"%s s","minimum_header_height":40,
            "finish_button_minimum_size":{"width":1,"height":2},"next_button_minimum_size":{"width":3,"height":4},
            "next_button_color":"a","finish_button_color":"b","page_indicator_color":"c","page_indicator_color_selected":"d",
            "close_button_color":"e","chevron_color":"f"}}""") as WebTrafficAd
        // Each header field is read from its own key; spinnerTintColor has none here and stays
        // null.
        val h = header.webTrafficHeader
        assertEquals(listOf("101010", 1, 2, 3, 4, 40, null), listOf(h.bgColor, h.finishButtonMinWidth, h.finishButtonMinHeight,
            h.nextButtonMinWidth, h.nextButtonMinHeight, h.minimumHeaderHeight, h.spinnerTintColor))
        assertEquals("101010", header.footer.backgroundColor)

        val footer = (parse("""{"id":"4","type":"web_traffic","footer":{"text":"Go on","background_color":"112233",
            "images":[{"image":{"portrait_url":"https://img.test/1.png","width":20,"link":"https://shop.test/"}}]}}""") as WebTrafficAd).footer
        // minHeight is not in the JSON; the parser supplies 51.
        assertEquals(listOf("Go on", "112233", 51), listOf(footer.text, footer.backgroundColor, footer.minHeight))
        val icon = footer.image1!!
        // Height 15 is likewise supplied, while width and link come from the image.
        assertEquals(listOf("https://img.test/1.png", 15, 20, "https://shop.test/"), listOf(icon.url, icon.height, icon.width, icon.link))
    }

    @Test
    fun aBrokenAdFailsAndIsReported() {
        val result = Ad.AdParser.INSTANCE.parse("""{"type":"video"}""", true, errorController)

        // A video ad without an id returns a Failure instead of throwing and is reported as a JSON
        // parsing failure.
        assertTrue(result is OperationResult.Failure)
        assertEquals(listOf(ClientErrorType.HYPRErrorTypeJSONParsingFailure), errors)
    }
}
