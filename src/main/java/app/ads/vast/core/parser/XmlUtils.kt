package app.ads.vast.core.parser

/**
 * Helpers for reading VAST XML.
 */
object XmlUtils {
    /** Tag names compare without regard to case. */
    @JvmStatic
    fun nameMatches(name: String?, expected: String): Boolean = name.equals(expected, ignoreCase = true)
}
