/*
 * Read-only settings for one Amazon pre-bid slot: its UUID and whether it is enabled.
 */
package amazon.config

interface AmazonPreBidConfig {
    fun getSlotUuid(): String
    fun isEnabled(): Boolean
}
