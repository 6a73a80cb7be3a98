package app.core.ads.networks.amazon

import ads.amazon.config.AmazonConfig

/**
 * Gives access to Amazon slot prices and to the Amazon config.
 */
interface AmazonPriceConfigProvider {

    /**
     * Get price for corresponding slotCode.
     */
    fun getPriceBySlotCode(slot: String): Float?

    fun getBasePrice(): Map<String, String>

    fun getConfig(): AmazonConfig

    fun setConfig(value: AmazonConfig)

    /**
     * Returns true if amazon is initialized and prices was loaded.
     */
    fun isInitialized(): Boolean
}
