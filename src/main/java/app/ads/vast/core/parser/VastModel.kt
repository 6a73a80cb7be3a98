package app.ads.vast.core.parser

import org.xmlpull.v1.XmlPullParser

/**
 * A VAST document, read from the parser positioned on its VAST tag.
 */
class VastModel(parser: XmlPullParser) {
    /**
     * Null when the VAST tag has no version attribute. It is read with no namespace.
     */
    val version: String? = parser.getAttributeValue(null, "version")
}
