/*
 * Holds the divisor that the bid adapter uses to turn an eCPM into a per-impression price.
 */
package pubnative.bidding

internal object PriceConstants {
    val THOUSAND = "1000".toBigDecimal()
}
