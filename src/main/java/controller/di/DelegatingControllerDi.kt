/*
 * Adds a starting pre-bid config and an ad type, and forwards every dependency to the wrapped
 * container.
 */
package controller.di

import ads.session.AdType
import prebid.config.PreBidConfig

internal class DelegatingControllerDi(
    val initialConfig: PreBidConfig,
    val adType: AdType,
    val controllerDi: ControllerDi
) : ControllerDi by controllerDi
