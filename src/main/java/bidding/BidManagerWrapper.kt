/*
 * Front for bidding that keeps an AuctionBidManager only while the config is enabled. A request
 * made while no manager exists gets Failure "Disabled.". setConfig ignores an equal config and
 * passes an enabled one on, creating a manager if none exists. A disabled config destroys and
 * drops the manager.
 */
package bidding

import prebid.config.PreBidConfig
import controller.di.DelegatingControllerDi
import app.bid.manager.BidManagerModule
import ad.impression.ImpressionId
import io.reactivex.Single

internal class BidManagerWrapper(di: DelegatingControllerDi) :
    BidRequester {

    private val adType = di.adType
    private val dependencies = di.controllerDi
    private var config = di.initialConfig
    private var bidManager: BidManager? =
        if (config.isEnabled) AuctionBidManager(dependencies, config, adType) else null

    override fun requestBid(impressionId: ImpressionId): Single<BidResult> {
        return bidManager
            ?.requestBid(impressionId)
            ?: Single.just<BidResult>(BidResult.Failure("Disabled."))
    }

    override fun setConfig(value: PreBidConfig) {
        if (config == value) {
            return
        }
        BidManagerModule
            .d { "Config update: $value" }
        when {
            value.isEnabled -> {
                // setConfig returns Unit, which is never null, so the also branch runs only when
                // no manager exists yet.
                bidManager?.setConfig(value)
                    ?: also {
                        bidManager = AuctionBidManager(dependencies, value, adType)
                    }
            }
            else -> {
                BidManagerModule
                    .d { "BidManager $adType. Disabled via config" }
                bidManager?.destroy()
                bidManager = null
            }
        }
        config = value
    }
}
