// Stand-in for MoPub's HyprMX adapter settings (the ad SDKs are not rebuilt here): the distributor
// and user ids, as the map the MoPub SDK is started with.
package com.mopub.mobileads

class HyprMXConfiguration(val distributorId: String, val userId: String) {
    fun toMap(): Map<String, String> = mapOf("distributorId" to distributorId, "userId" to userId)
}
