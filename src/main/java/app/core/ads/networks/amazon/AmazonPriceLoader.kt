/*
 * Reads slot prices from a bundled CSV asset into a map keyed by slot code. Columns are named by
 * the SlotType enum, quoting is turned off and surrounding spaces are trimmed.
 */
package app.core.ads.networks.amazon

import ads.amazon.slot.SlotType
import analytics.module.AnalyticsModule as AnalyticsLog
import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVParser
import java.io.InputStreamReader
import java.util.concurrent.Callable

internal class AmazonPriceLoader constructor(private val config: AmazonPriceState) : Callable<Map<String, Float>> {

    override fun call(): Map<String, Float> {
        val slotParser = config.slotParser

        val `is` = config.context.assets.open("sdk/amazon_price_slots.csv")
        val csvFormat = CSVFormat.DEFAULT
            .withDelimiter(',')
            .withQuote(null)
            .withIgnoreSurroundingSpaces(true)
            .withHeader(SlotType::class.java)

        val csv = CSVParser(InputStreamReader(`is`), csvFormat)

        val slotPrices = mutableMapOf<String, Float>()

        for (csvRecord in csv) {
            val slot: String? = csvRecord[SlotType.SLOT]
            val price = csvRecord[SlotType.PRICE].toFloatOrNull()

            // A row whose price column reads "1.5" stores 1.5 under its slot. An unparseable price
            // is logged and dropped, an empty slot is skipped silently, and a repeated slot keeps
            // its last price.
            if (price != null) {
                if (!slot.isNullOrEmpty()) {
                    slotPrices[slot] = price
                }
            } else {
                AnalyticsLog.log { "Invalid csv record: $csvRecord" }
            }
        }

        return slotPrices
    }
}
