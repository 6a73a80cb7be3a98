/*
 * Action that runs one auction on the given manager.
 */
package bidding

internal class AuctionRunnable(val manager: AuctionBidManager) : io.reactivex.functions.Action {
    override fun run() {
        manager.runAuction()
    }
}
