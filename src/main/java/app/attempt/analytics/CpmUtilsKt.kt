package app.attempt.analytics

import ad.impression.ImpressionData2
import bidding.Bid
import java.math.BigDecimal

/**
 * Revenue here is per impression, and multiplying by a thousand gives the per-mille value.
 */
private val THOUSAND: BigDecimal = BigDecimal(1_000)

/**
 * Convert ImpressionData revenue to eCPM which is revenue * 1000.
 */
internal fun ImpressionData2.toCpm(): Double =
    BigDecimal(revenue.toString()).multiply(THOUSAND).toDouble()

/**
 * Convert Bid.price to eCPM, based on price.
 */
internal fun Bid.toCpm(): Double = BigDecimal(price.toString()).toDouble()
