/*
 * Prebid settings for one ad format: an enabled flag and a single ad space id.
 */
package app.ads.prebid.smaato.config

interface SmaatoConfig {
    fun isEnabled(): Boolean
    fun getAdSpaceId(): String
}
