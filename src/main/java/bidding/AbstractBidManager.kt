/*
 * Base for bid managers that holds the current config and a one-shot destroyed flag. Its first
 * destroy disposes running requests and then the cached bid, through hooks subclasses override.
 */
package bidding

import prebid.config.PreBidConfig
import java.util.concurrent.atomic.AtomicBoolean

internal abstract class AbstractBidManager(initialConfig: PreBidConfig) : BidManager {

    @JvmField
    var config = initialConfig

    val destroyed = AtomicBoolean(false)

    override fun setConfig(value: PreBidConfig) {
        config = value
    }

    override fun destroy() {
        // Only the first call runs the hooks; later or concurrent calls return at once.
        if (!destroyed.compareAndSet(false, true)) {
            return
        }

        disposeRunningRequests()
        disposeCachedBid()
    }

    open fun disposeCachedBid() {

    }

    open fun disposeRunningRequests() {

    }
}
