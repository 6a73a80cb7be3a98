/*
 * Per-format prebid setting that exposes only whether it is enabled.
 */
package app.bidmachine.prebid2

interface PreBidConfig {
    val isEnabled: Boolean
}
