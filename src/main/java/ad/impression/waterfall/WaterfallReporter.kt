/*
 * Sends the waterfall data of one impression to analytics.
 */
package ad.impression.waterfall

import ad.impression.ImpressionId
import e.a.waterfall.WaterfallData

internal interface WaterfallReporter {

    fun report(impressionId: ImpressionId, waterfallData: WaterfallData)
}
