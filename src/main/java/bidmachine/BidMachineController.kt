/*
 * Contract for reading and replacing BidMachine settings, and for reading the seller ID and SDK
 * initialization state.
 */
package bidmachine

import bidmachine.config.BidMachineConfig

interface BidMachineController {
    fun getConfig(): BidMachineConfig
    fun setConfig(value: BidMachineConfig)
    fun getSellerId(): String
    fun isInitialized(): Boolean
}
