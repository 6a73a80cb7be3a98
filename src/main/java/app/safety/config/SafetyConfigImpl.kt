/*
 * Stores the six configs as constructor properties of a data class, so two instances are equal
 * only when every one of the six configs is equal under its own equals.
 */
package app.safety.config

import app.telrotec.TelroTecConfig
import app.clickthrough.config.ClickThroughConfig
import app.safety.closeignore.CloseClickIgnoredConfig

internal data class SafetyConfigImpl(
    override val closeClickIgnoredInterstitialConfig: CloseClickIgnoredConfig,
    override val closeClickIgnoredRewardedConfig: CloseClickIgnoredConfig,
    override val clickThroughIgnoredInterstitialConfig: ClickThroughConfig,
    override val clickThroughIgnoredRewardedConfig: ClickThroughConfig,
    override val telroTecInterstitialConfig: TelroTecConfig,
    override val telroTecRewardedConfig: TelroTecConfig
) : SafetyConfig
