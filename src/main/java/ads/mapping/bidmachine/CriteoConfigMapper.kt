/*
 * An empty class; BidMachineConfig only creates a default instance of it.
 */
package ads.mapping.bidmachine

class CriteoConfigMapper
