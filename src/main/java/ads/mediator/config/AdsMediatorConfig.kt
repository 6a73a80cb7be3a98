/*
 * Groups one MediatorConfig slice for each of the four ad formats.
 */
package ads.mediator.config

interface AdsMediatorConfig {

    val bannerConfig: MediatorConfig

    val interstitialConfig: MediatorConfig

    val nativeConfig: MediatorConfig

    val rewardedConfig: MediatorConfig
}
