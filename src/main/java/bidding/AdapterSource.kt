/*
 * Supplies the adapters an auction may ask for bids.
 */
package bidding

import app.bid.adapter.BidAdapter

internal interface AdapterSource {

    val adapters: List<BidAdapter>
}
