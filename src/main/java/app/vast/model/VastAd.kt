/*
 * Builds an ad model from a parsed JSON tree and answers a few queries over it. fromJson walks the
 * "Ad" object one section at a time: impressions, the Linear block with its media file, trackings
 * and video clicks, viewable impressions, then ad verifications with their script resources and
 * trackings. Each JSON array becomes a list, and a missing array becomes an empty list. The query
 * methods only read what fromJson built: click URLs come from Linear's video clicks, OMID
 * filtering from the ad verifications, and the skip check from Linear's duration and skip offset.
 */
package app.vast.model

import app.omid.util.optStringOrNull
import org.json.JSONObject

public class VastAd(
    @JvmField public val impressions: List<Impression>,
    @JvmField public val linear: Linear,
    @JvmField public val viewableImpressions: List<ViewableImpression>,
    @JvmField public val adVerifications: List<AdVerification>
) {

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?): VastAd {
            // A null argument fails at the !!, and a missing "Ad" key makes getJSONObject throw
            // JSONException. Most fields below use opt* accessors, so their absence falls back to
            // org.json defaults.
            val adJson = json!!.getJSONObject("Ad")

            val impsJson = adJson.optJSONArray("Impressions")
            val imps = mutableListOf<Impression>()
            if (impsJson != null) {
                for (i in 0 until impsJson.length()) {
                    // getString throws when "value" is absent, so one malformed impression aborts
                    // the whole parse. Across all arrays, getJSONObject(i) also throws if an
                    // element is not an object.
                    val value = impsJson.getJSONObject(i).getString("value")
                    imps.add(Impression(value))
                }
            }

            val linear: Linear
            // opt returns null for a missing key, which selects the no-argument Linear(). A
            // present value that is not a JSON object makes the cast throw ClassCastException.
            val linearJson = adJson.opt("Linear") as JSONObject?
            linear = if (linearJson != null) {
                // optLong gives 0 when the key is absent or not numeric, and hasValidSkipOffset
                // treats a skip offset of 0 as no valid offset.
                val duration = linearJson.optLong("Duration")
                val skipOffset = linearJson.optLong("skipoffset")

                val mediaFile: MediaFile
                // This uses the same nullable-cast pattern as Linear: a missing MediaFile selects
                // MediaFile(), and a non-object value throws.
                val mediaFileJson = linearJson.opt("MediaFile") as JSONObject?
                mediaFile = if (mediaFileJson != null) {
                    val value = mediaFileJson.optString("value")
                    val type = mediaFileJson.optString("type")
                    // Width and height are read but not passed on
                    mediaFileJson.optLong("width")
                    mediaFileJson.optLong("height")

                    MediaFile(value, type)
                } else {
                    MediaFile()
                }

                val trackingsJson = linearJson.optJSONArray("Trackings")
                val trackings = mutableListOf<Tracking>()
                if (trackingsJson != null) {
                    for (i in 0 until trackingsJson.length()) {
                        val trackingJson = trackingsJson.getJSONObject(i)
                        val value = trackingJson.optString("value");
                        val event = trackingJson.optString("event");
                        val offset = trackingJson.optLong("offset");
                        trackings.add(Tracking(value, event, offset))
                    }
                }

                val videoClicksJson = linearJson.optJSONArray("VideoClicks")
                val videoClicks = mutableListOf<VideoClick>()
                if (videoClicksJson != null) {
                    for (i in 0 until videoClicksJson.length()) {
                        val videoClickJson = videoClicksJson.getJSONObject(i)
                        val name = videoClickJson.optString("name")
                        val value = videoClickJson.optString("value")
                        videoClicks.add(VideoClick(name, value))
                    }
                }

                Linear(duration, skipOffset, mediaFile, trackings, videoClicks)
            } else {
                Linear()
            }

            val viewableImpressionsJson = adJson.optJSONArray("ViewableImpression")
            val viewableImpressions = mutableListOf<ViewableImpression>()
            if (viewableImpressionsJson != null) {
                for (i in 0 until viewableImpressionsJson.length()) {
                    val viewableImpressionJson = viewableImpressionsJson.getJSONObject(i)
                    // The JSON "name" field is passed as the first ViewableImpression argument,
                    // held here as id.
                    val id = viewableImpressionJson.optString("name")
                    val value = viewableImpressionJson.optString("value")
                    viewableImpressions.add(ViewableImpression(id, value))
                }
            }

            val adVerificationsJson = adJson.optJSONArray("AdVerifications")
            val adVerifications = mutableListOf<AdVerification>()
            if (adVerificationsJson != null) {
                for (i in 0 until adVerificationsJson.length()) {
                    val adVerificationJson = adVerificationsJson.getJSONObject(i)
                    // When "vendor" is absent, optString returns its default rather than throwing,
                    // so the verification is still added.
                    val vendorKey = adVerificationJson.optString("vendor")

                    val javaScriptResourcesJson =
                        adVerificationJson.optJSONArray("JavaScriptResources")
                    val javaScriptResources = mutableListOf<JavaScriptResource>()
                    if (javaScriptResourcesJson != null) {
                        // This inner i shadows the outer loop's i. Each loop keeps its own
                        // counter, so the outer iteration is not disturbed.
                        for (i in 0 until javaScriptResourcesJson.length()) {
                            val javaScriptResourceJson = javaScriptResourcesJson.getJSONObject(i)
                            val value = javaScriptResourceJson.optString("value")
                            val apiFramework = javaScriptResourceJson.optString("apiFramework")
                            val browserOptional =
                                javaScriptResourceJson.optBoolean("browserOptional")
                            javaScriptResources.add(
                                JavaScriptResource(
                                    value,
                                    apiFramework,
                                    browserOptional
                                )
                            )
                        }
                    }

                    val trackingsJson = adVerificationJson.optJSONArray("Trackings")
                    val trackings = mutableListOf<Tracking>()
                    if (trackingsJson != null) {
                        for (i in 0 until trackingsJson.length()) {
                            val trackingJson = trackingsJson.getJSONObject(i)
                            val value = trackingJson.optString("value")
                            val event = trackingJson.optString("event")
                            val offset = trackingJson.optLong("offset")
                            trackings.add(Tracking(value, event, offset))
                        }
                    }

                    val verificationParametersJson =
                        adVerificationJson.optJSONObject("VerificationParameters")
                    // If VerificationParameters is absent or not an object, the safe call skips
                    // optStringOrNull and verificationParameters is null.
                    val verificationParameters =
                        verificationParametersJson?.optStringOrNull("value")

                    adVerifications.add(
                        AdVerification(
                            vendorKey,
                            javaScriptResources,
                            trackings,
                            verificationParameters
                        )
                    )
                }
            }

            // The arguments follow the constructor order: impressions, linear, viewable
            // impressions, ad verifications.
            return VastAd(imps, linear, viewableImpressions, adVerifications)
        }
    }


    /**
     * Returns the value of the first video click named "ClickThrough" whose value is not blank, or
     * null if none matches. For example, clicks [ClickThrough "  ", ClickThrough "u1",
     * ClickThrough "u2"] give "u1", because the blank one is skipped.
     */
    public fun getClickThroughUrl(): String? {
        return linear.videoClicks.firstNotNullOfOrNull { clickable ->
            val clickThroughValue =
                if (clickable.name == "ClickThrough" && clickable.value.isNotBlank()) {
                    clickable.value
                } else {
                    null
                }

            clickThroughValue
        }
    }

    /**
     * Collects every non-blank "ClickTracking" value in list order, unlike getClickThroughUrl,
     * which stops at the first match. Names match case-sensitively, so "clicktracking" is ignored,
     * and no matches gives an empty list.
     */
    public fun getClickTrackingUrls(): List<String> {
        return linear.videoClicks.mapNotNull { clickable ->
            if (clickable.name == "ClickTracking" && clickable.value.isNotBlank()) {
                clickable.value
            } else {
                null
            }
        }
    }

    /**
     * Keeps a verification only if at least one of its script resources has a non-empty value,
     * apiFramework exactly "omid", and browserOptional true. One resource meeting all three
     * conditions is enough, even if others do not.
     */
    public fun getOmidVerifications(): List<AdVerification> {
        return adVerifications.filter { adVerification ->
            val hasJsResources = adVerification.javaScriptResources.any { javaScriptResource ->
                javaScriptResource.value.isNotEmpty()
                        && javaScriptResource.apiFramework == "omid"
                        && javaScriptResource.browserOptional
            }
            hasJsResources
        }
    }

    public fun hasValidSkipOffset(): Boolean {
        // A skip offset of 0 counts as absent. For example, skipOffset 5 with duration 30 gives
        // true, while 0 with 30 gives false, and 30 with 30 gives false because the offset must be
        // strictly less than the duration.
        return (linear.skipOffset != 0L) && (linear.skipOffset < linear.duration)
    }

}
