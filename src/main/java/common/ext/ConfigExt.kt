package common.ext

import ads.session.AdType
import ads.session.BidType
import e.a.a.config.AdsController

/**
 * Reads a config flag: a missing flag gives [default], 0 gives false, any other number true.
 */
fun Int?.orFalse(default: Boolean): Boolean = this?.let { it != 0 } ?: default

/**
 * True when this is true and [other] answers true; [other] is not asked otherwise.
 */
inline fun Boolean.then(other: () -> Boolean): Boolean = this && other()

/**
 * True when the config lists at least one network whose own config lets it serve the format by
 * the bid type; networks missing from [adNetworkConfigsMap] do not count.
 */
fun Set<String>?.isListAndDtoNotBlank(
    adType: AdType,
    bidType: BidType,
    adNetworkConfigsMap: Map<String, AdsController>
): Boolean = !isNullOrEmpty() && any { adNetworkConfigsMap[it]?.canShow(adType, bidType) == true }

/**
 * True when the value lies above [min] (or at it, when [minInclusive]) and, if [max] is given,
 * below it (or at it, when [maxInclusive]).
 */
fun <T : Comparable<T>> T.isValidValue(min: T, minInclusive: Boolean, max: T?, maxInclusive: Boolean): Boolean =
    (this > min || (minInclusive && this == min)) &&
        (max == null || this < max || (maxInclusive && this == max))

/**
 * The configured value, or [default] when it is missing, negative or (unless [zeroAllowed]) zero;
 * a value above [max] is capped at [max].
 */
fun <T> T?.notNegativeOrDefaultIfDtoNotBlank(default: T, zeroAllowed: Boolean = true, max: T? = null): T
    where T : Number, T : Comparable<T> = when {
    this == null || this.toDouble() < 0 || (!zeroAllowed && this.toDouble() == 0.0) -> default
    // A value above max is capped, not replaced by the default: 150 with a max of 100 gives 100.
    max != null && this > max -> max
    else -> this
}
