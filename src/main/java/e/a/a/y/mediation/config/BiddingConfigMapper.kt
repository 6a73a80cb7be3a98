/*
 * Builds the native ad config from the optional ads DTO and the mediator config. Enabling needs
 * three things: the native flag (null counts as true), at least one non-blank placement, and the
 * mediator's native flag. Retry delays are read in seconds and handed on in milliseconds.
 */
package e.a.a.y.mediation.config

import ads.config.AdsConfigDto
import ads.mediator.config.AdsMediatorConfig
import ads.mediator.config.MediatorConfigImpl
import ads.nativeads.config.NativeAdConfig
import ads.nativeads.config.NativeAdConfigImpl
import com.common.ext.isInTimeRange
import com.common.ext.toBoolean
import java.util.concurrent.TimeUnit

internal class BiddingConfigMapper(
) {
    fun createBiddingConfig(
        adsConfig: AdsConfigDto?,
        mediatorConfig: AdsMediatorConfig,
    ): NativeAdConfig {
        val nativeConfig = adsConfig?.nativeConfig

        // Blank names are removed and the set merges duplicates, so ["a", "", "a"] becomes {"a"}.
        val placements = nativeConfig?.placements.orEmpty().filter { it.isNotEmpty() }.toSet()
        val isEnabled = nativeConfig?.isEnabled.toBoolean(true)
            && placements.isNotEmpty()
            && (mediatorConfig as MediatorConfigImpl).nativeConfig.isEnabled

        // If the list is empty or any entry fails isInTimeRange, the whole configured list is
        // replaced by defaultBidTimeoutsAltSeconds, not just the bad entry.
        val timeouts =
            nativeConfig?.retryStrategy.orEmpty().takeIf { it.isNotEmpty() && it.all { it.isInTimeRange(TimeUnit.SECONDS, 5L) } }
                ?: defaultBidTimeoutsAltSeconds

        return NativeAdConfigImpl(
            isEnabled = isEnabled,
            retryStrategy = timeouts.map { TimeUnit.SECONDS.toMillis(it) },
            placements = placements,
        )
    }
}
