/*
 * Plain immutable holders for the parts of a VAST ad. @JvmField exposes each property to Java as a
 * public field with no getter. Only Linear and MediaFile have defaults for all of their
 * properties, so they are the only types that can be built with no arguments.
 */
package app.vast.model

/*
 * The parts of a VAST ad that VastAd.fromJson reads; a part missing from the JSON is empty.
 */

class Impression(@JvmField val value: String)

/**
 * With no arguments, duration and skipOffset are 0, both lists are empty, and mediaFile has an
 * empty value and type.
 */
class Linear(
    @JvmField val duration: Long = 0L,
    @JvmField val skipOffset: Long = 0L,
    @JvmField val mediaFile: MediaFile = MediaFile(),
    @JvmField val trackings: List<Tracking> = emptyList(),
    @JvmField val videoClicks: List<VideoClick> = emptyList()
)

class MediaFile(@JvmField val value: String = "", @JvmField val type: String = "")

class Tracking(@JvmField val value: String, @JvmField val event: String, @JvmField val offset: Long)

class VideoClick(@JvmField val name: String, @JvmField val value: String)

class ViewableImpression(@JvmField val id: String, @JvmField val value: String)

class AdVerification(
    @JvmField val vendorKey: String,
    @JvmField val javaScriptResources: List<JavaScriptResource>,
    @JvmField val trackings: List<Tracking>,
    @JvmField val verificationParameters: String?
)

class JavaScriptResource(
    @JvmField val value: String,
    @JvmField val apiFramework: String,
    @JvmField val browserOptional: Boolean
)
