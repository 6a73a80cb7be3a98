package app.bid.adapter

import ads.session.AdType as AdFormat
import ads.session.AdNetwork
import app.bid.manager.BidManagerModule
import bidding.Bid
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException

/**
 * Base class for custom [BidAdapter] implementations.
 * Provides useful utils and functions for more flexible realization of each network's [Bid] loading request.
 * @param T - type of the raw bid response that is parsed into a [Bid].
 */
public abstract class AbstractBidAdapter<T> constructor(val adType: AdFormat) : BidAdapter {

    override val adUnitName: String
        get() = config.adUnitName

    override val adGroupName: String
        get() = config.adGroupName

    /**
     * Lazy, so adNetwork is read from config only once; later config changes do not alter the id.
     */
    override val id: String by lazy { "${adNetwork}_$adType" }

    public open val adNetwork: AdNetwork
        get() = config.adNetwork

    override val isEnabled: Boolean
        get() = config.isEnabled

    public abstract val config: AdConfig

    public abstract fun loadBidInternal(): Single<T>

    /**
     * Parses the received response into a [Bid].
     */
    @Throws(UnsupportedEncodingException::class)
    public abstract fun parseBid(response: T): Bid

    /**
     * Never emits an error: the disabled and not-initialized checks return a Failure at once, and
     * any load or parse error becomes a Failure too.
     */
    final override fun requestBid(): Single<BidResult> {
        // Checked before initialization, so a disabled adapter reports "disabled" even when its
        // SDK is not ready.
        if (!config.isEnabled) {
            return Single.just(BidResult.Failure(id, "disabled"))
        }

        if (!config.isInitialized) {
            return Single.just(BidResult.Failure(id, "not_initialized"))
        }

        BidManagerModule.log("$id Request bid for $adType")
        return loadBidInternal()
            .subscribeOn(Schedulers.io())
            .map {
                // A price of zero or below is treated as no bid; the exception's message
                // "missing_bid_price" becomes the Failure issue.
                parseBid(it).takeUnless { bid -> bid.price <= 0 } ?: throw MissingBidPriceException()
            }
            .map {
                BidResult.Success(id, it) as BidResult
            }
            .onErrorReturn {
                BidManagerModule.log("$id. Error on bid for $adType request: ${it.localizedMessage}")
                BidResult.Failure(id, it.message ?: "unknown")
            }
    }
}
