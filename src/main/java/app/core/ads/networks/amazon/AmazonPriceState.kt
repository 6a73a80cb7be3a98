package app.core.ads.networks.amazon

import android.content.Context
import ads.amazon.slot.AmazonConstants

/**
 * Price state shared between the manager, the asset loader and the consumer.
 */
internal class AmazonPriceState(val context: Context) {

    var loaded = false

    // Price which loaded from asset file
    val prices = mutableMapOf<String, Float>()

    // Prices from the config, applied over the loaded prices
    var overridePrices: Map<String, Float> = mutableMapOf()

    val slotParser = AmazonConstants()
}
