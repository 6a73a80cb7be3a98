/*
 * Value-compared AdsMediatorConfig built from four slices; in the constructor, rewarded comes
 * before native.
 */
package ads.mediator.config

internal data class MediatorConfigImpl(

    override val bannerConfig: MediatorConfig,

    override val interstitialConfig: MediatorConfig,

    override val rewardedConfig: MediatorConfig,

    override val nativeConfig: MediatorConfig
) : AdsMediatorConfig
