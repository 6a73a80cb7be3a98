/*
 * Groups six settings: close-click-ignored, click-through-ignored and TelroTec configs, one each
 * for interstitial and rewarded ads.
 */
package app.safety.config

import app.telrotec.TelroTecConfig
import app.clickthrough.config.ClickThroughConfig
import app.safety.closeignore.CloseClickIgnoredConfig

interface SafetyConfig {
    val closeClickIgnoredInterstitialConfig: CloseClickIgnoredConfig
    val closeClickIgnoredRewardedConfig: CloseClickIgnoredConfig
    val clickThroughIgnoredInterstitialConfig: ClickThroughConfig
    val clickThroughIgnoredRewardedConfig: ClickThroughConfig
    val telroTecInterstitialConfig: TelroTecConfig
    val telroTecRewardedConfig: TelroTecConfig
}
