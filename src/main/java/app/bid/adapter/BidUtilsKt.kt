/*
 * Helpers for bid strings made of comma-separated key:price pairs: they parse them into an ordered
 * map, serialize them back, and bucket a price-floor entry by ad format through roundPrice before
 * re-serializing.
 */
package app.bid.adapter

import ads.session.AdType as AdFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

public val usSymbols: DecimalFormatSymbols = DecimalFormatSymbols(Locale.US)

public fun roundPrice(price: Float, roundedTo: Float, format: String): String {
    val divideResult: Float = price / roundedTo
    if (divideResult.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    } else {
        val roundNum = divideResult.roundToInt()
        var fCeil: Float = roundNum.toFloat()
        // Steps to the bucket above the quotient: 6.6 rounds to 7 and stays 7, while 7.4 rounds to
        // 7 and becomes 8, so with 0.05 the price 0.33 maps to 0.35 and 0.37 maps to 0.4.
        fCeil = (if (divideResult < fCeil && abs(divideResult - fCeil) > 1.0E-5) roundNum else roundNum + 1).toFloat()
        val roundedPrice = (fCeil.toFloat() * roundedTo)

        val decimalFormat = DecimalFormat(format, usSymbols)

        when (format) {
            "#.##", "#.#" -> {
                decimalFormat.minimumFractionDigits = 1
            }
            "#" -> {
                // whole-number format keeps no fraction digits
            }
            else -> {
                decimalFormat.minimumFractionDigits = 1
            }
        }
        return decimalFormat.format(roundedPrice)
    }
}

/**
 * Parse bid format: "300x250:0.34,728x90:0.15"
 */
public fun parseBidMap(bid: String): MutableMap<String, String> =
    bid.split(',').associateTo(LinkedHashMap()) { tuple ->
        val separatorIndex = tuple.indexOf(':')
        // A pair without ':' gives an index of -1, so substring throws; a repeated key keeps its
        // later value.
        tuple.substring(0, separatorIndex) to tuple.substring(separatorIndex + 1)
    }

/**
 * Map with bid prices to serialized bid in format: '300x250:0.34,728x90:0.15'
 */
public fun serializeBidMap(map: Map<String, String>): String = buildString {
    for ((k, v) in map) {
        // Commas go only between pairs, since the builder is empty only before the first pair.
        if (isNotEmpty()) append(',')
        append(k).append(':').append(v)
    }
}

/**
 * Rounds the price floor stored under [pfKey] to a bucket value.
 */
public fun applyPriceFloor(bid: String, adType: AdFormat, pfKey: String): String {
    // This is only a substring check, so a key found inside another pair misses the map lookup,
    // reads as 0 and returns the bid unchanged.
    if (!bid.contains(pfKey)) return bid

    val cleanMap = parseBidMap(bid)
    val price: Float = cleanMap[pfKey]?.toFloat() ?: 0f

    if (price == 0f) return bid;

    if (adType == AdFormat.BANNER) {
        if (price < 1.5f) {
            cleanMap[pfKey] = roundPrice(price, 0.05f, "#.##")
        } else if (price < 10) {
            cleanMap[pfKey] = roundPrice(price, 0.1f, "#.#")
        } else {
            cleanMap[pfKey] = "10+"
        }
    } else {
        // Other formats use whole-number buckets, e.g. 12.3 becomes 13, and 35 becomes 36 when
        // rounding by 2.
        if (price < 30) {
            cleanMap[pfKey] = roundPrice(price, 1f, "#")
        } else if (price < 40) {
            cleanMap[pfKey] = roundPrice(price, 2f, "#")
        } else if (price < 100) {
            cleanMap[pfKey] = roundPrice(price, 10f, "#")
        } else {
            cleanMap[pfKey] = "100+"
        }
    }

    return serializeBidMap(cleanMap)
}
