/*
 * Data-class native ad config: equality compares all fields, and a placement is enabled only when
 * its name is in the set.
 */
package ads.nativeads.config

internal data class NativeAdConfigImpl(
        override val isEnabled: Boolean,
        val retryStrategy: List<Long>,
        val placements: Set<String>
) : NativeAdConfig {

    override fun isPlacementEnabled(placement: String): Boolean {
        return placements.contains(placement)
    }
}
