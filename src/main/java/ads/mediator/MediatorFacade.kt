/*
 * Single entry point combining all four format controllers, plus a way to swap the mediator
 * config.
 */
package ads.mediator

import ads.mediator.config.AdsMediatorConfig

internal interface MediatorFacade :
    BannerController,
    InterstitialController,
    RewardedController,
    NativeController {

    /**
     * Update current mediator config value.
     */
    fun updateConfig(config: AdsMediatorConfig)
}
