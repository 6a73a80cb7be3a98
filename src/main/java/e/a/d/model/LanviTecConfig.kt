package e.a.d.model

/**
 * Cross promo campaign configuration model
 */
internal data class LanviTecConfig(
    val mainConfig: PlacementConfig,
    val rewardedConfig: PlacementConfig,
    val cacheErrorAnalyticsThreshold: Int,
    val cacheErrorSkipThreshold: Int
)
