/*
 * Listens for ads config changes as an AdsConfigListener subclass, and on each change reads the
 * native-ad enabled flag and the mediator's native enabled flag.
 */
package ads.nativeads.config

import e.a.a.config.AdsConfig
import e.a.a.config.AdsConfigListener
import app.core.ads.formats.nativead.logging.NativeLog

/**
 * Config changes watcher
 */
internal class NativeAdConfigWatcher : AdsConfigListener() {

    override fun onConfigChanged(config: AdsConfig) {
        val logger = NativeLog
        config.nativeAdConfig.isEnabled
        config.mediatorConfig.nativeConfig.isEnabled
    }
}
