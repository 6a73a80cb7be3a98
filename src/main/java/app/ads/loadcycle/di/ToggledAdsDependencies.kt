/*
 * Pairs an ad toggle and a starting native ad config with a parent AdsDependencies, to which all
 * three getters are delegated unchanged.
 */
package app.ads.loadcycle.di

import ads.nativeads.config.NativeAdConfig
import app.ads.state.ToggleState

internal class ToggledAdsDependencies(
        /**
         * The ad toggle.
         */
        val toggle: ToggleState,
        /**
         * Initial config.
         */
        val initialConfig: NativeAdConfig,
        /**
         * Dependencies from parent.
         */
        loadCycleDi: AdsDependencies
) : AdsDependencies by loadCycleDi
