/*
 * Builds VastAd from two literal JSON ads and reads the parsed fields back. A full ad covers
 * clicks, verifications, media file and skip offset, and a bare ad has only a Linear duration and
 * skip offset. The two cases share no state.
 */
package app.vast.model

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A VAST ad as the offer SDK hands it over in JSON: clicks, verifications and the skip offset. */
@RunWith(RobolectricTestRunner::class)
class VastAdTest {

    @Test
    fun readsTheClicksVerificationsAndSkipOffset() {
        // The click list mixes tracking and click-through entries, with a blank ClickThrough
        // placed before the real one. The second verification carries no VerificationParameters.
        val ad = VastAd.fromJson(JSONObject("""{"Ad":{
            "Impressions":[{"value":"https://t/imp"}],
            "Linear":{"Duration":30,"skipoffset":5,"MediaFile":{"value":"https://v/a.mp4","type":"video/mp4"},
              "Trackings":[{"value":"https://t/start","event":"start","offset":0}],
              "VideoClicks":[{"name":"ClickTracking","value":"https://t/c1"},{"name":"ClickThrough","value":" "},
                {"name":"ClickThrough","value":"https://shop/"},{"name":"ClickTracking","value":"https://t/c2"}]},
            "AdVerifications":[
              {"vendor":"om","JavaScriptResources":[{"value":"https://v/om.js","apiFramework":"omid","browserOptional":true}],
               "VerificationParameters":{"value":"p=1"}},
              {"vendor":"other","JavaScriptResources":[{"value":"https://v/x.js","apiFramework":"omid"}]}]}}"""))

        // The blank ClickThrough comes first, so the first non-blank one is expected to win.
        assertEquals("https://shop/", ad.getClickThroughUrl())
        // Tracking URLs keep their document order, and the ClickThrough entries between them are
        // left out.
        assertEquals(listOf("https://t/c1", "https://t/c2"), ad.getClickTrackingUrls())
        // Both verifications declare apiFramework omid, yet only the om vendor is expected, so the
        // filter looks at more than apiFramework.
        assertEquals(listOf("om"), ad.getOmidVerifications().map { it.vendorKey })
        assertEquals("p=1", ad.adVerifications[0].verificationParameters)
        assertNull(ad.adVerifications[1].verificationParameters)
        assertEquals("https://v/a.mp4", ad.linear.mediaFile.value)
        // A skip offset of 5 under a 30 s duration counts as valid.
        assertTrue(ad.hasValidSkipOffset())
    }

    @Test
    fun anAdWithoutItsPartsHasNoClickAndNoSkip() {
        val ad = VastAd.fromJson(JSONObject("""{"Ad":{"Linear":{"Duration":10,"skipoffset":10}}}"""))

        assertNull(ad.getClickThroughUrl())
        assertTrue(ad.impressions.isEmpty() && ad.adVerifications.isEmpty())
        // A skip offset of 10 equal to the 10 s duration is expected to be invalid.
        assertFalse(ad.hasValidSkipOffset())
    }
}
