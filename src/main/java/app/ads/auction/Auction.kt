/*
 * Contract for an auction: start it asynchronously, then read its outcome or check for a winner.
 */
package app.ads.auction

import io.reactivex.Single

interface Auction<AdT> {

    fun getResult(): AuctionResult<AdT>
    
    fun hasWinner(): Boolean

    fun start(): Single<AuctionResult<AdT>>
}
