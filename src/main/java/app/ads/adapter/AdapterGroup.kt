/*
 * Base for a group of adapters drawn from one factory, which is ready only while its config is
 * enabled.
 */
package app.ads.adapter

abstract class AdapterGroup<AdapterT : BidAdapter<*, *>>(
    val adapterFactory: AdapterFactory<AdapterT>
) : AdapterPool {

    override val isReady: Boolean
        get() = config.isEnabled

    /**
     * When priceSoFar is null, this returns price; otherwise it returns priceSoFar plus
     * accurateBid and ignores price. The sum goes through BigDecimal, so 1.1 plus 2.2 gives
     * exactly 3.3.
     */
    fun addPrice(priceSoFar: Double?, price: Double, accurateBid: Double): Double {
        return priceSoFar?.toBigDecimal()?.plus(accurateBid.toBigDecimal())?.toDouble()
            ?: price

    }
}
