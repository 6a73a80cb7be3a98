package bidding

/**
 * Runs one auction on the manager when scheduled.
 */
internal class AuctionRunnable(val manager: AuctionBidManager) : u.b.a0.a {
    override fun run() {
        manager.runAuction()
    }
}
