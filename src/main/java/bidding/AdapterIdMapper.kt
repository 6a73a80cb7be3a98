/*
 * Function object turning an adapter into its id for log text.
 */
package bidding

import app.bid.adapter.BidAdapter

object AdapterIdMapper : ((BidAdapter) -> CharSequence) {
    override fun invoke(adapter: BidAdapter): CharSequence {
        return adapter.id
    }
}
