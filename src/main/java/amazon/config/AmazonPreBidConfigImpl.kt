/*
 * Immutable holder for one pre-bid slot; data-class equality compares both the enabled flag and
 * the slot UUID.
 */
package amazon.config

data class AmazonPreBidConfigImpl(
    private val isEnabled: Boolean,
    private val slotUuid: String,
) : AmazonPreBidConfig {

    override fun getSlotUuid() = slotUuid

    override fun isEnabled() = isEnabled
}
