/*
 * Gives access to the impression currently in effect, or null when there is none.
 */
package ad.impression

interface CurrentImpressionProvider {

    val current: ImpressionData2?
}
