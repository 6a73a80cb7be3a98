/*
 * Builds the open ad config from the optional ads DTO. It is enabled only when the flag (null
 * counts as true) holds and an ad unit id is present. Retry delays come from the config or from
 * defaultWaterfallTimeoutsSeconds, and each one is turned from seconds into milliseconds.
 */
package e.a.a.y.mediation.config

import ads.config.AdsConfigDto
import app.openad.config.OpenAdConfig
import app.openad.config.OpenAdConfigImpl
import com.common.ext.isInTimeRange
import com.common.ext.toBoolean
import java.util.concurrent.TimeUnit

internal class WaterfallConfigMapper(
) {
    fun createWaterfallConfig(
        adsConfig: AdsConfigDto?,
    ): OpenAdConfig {
        val openAdConfig = adsConfig?.openAdConfig

        // A missing config or id gives an empty string, which forces isEnabled to false.
        val admobAdUnitId = openAdConfig?.adUnitId.orEmpty()
        val isEnabled = openAdConfig?.isEnabled.toBoolean(default = true) && admobAdUnitId.isNotEmpty()

        // One entry that fails isInTimeRange throws out the whole configured list for the
        // defaults; for example, 10 seconds becomes 10000 ms.
        val timeouts =
            openAdConfig?.retryStrategy.orEmpty().takeIf { it.isNotEmpty() && it.all { it.isInTimeRange(TimeUnit.SECONDS, 5L) } }
                ?: defaultWaterfallTimeoutsSeconds

        return OpenAdConfigImpl(
            isEnabled = isEnabled,
            adUnitId = admobAdUnitId,
            retryStrategy = timeouts.map { TimeUnit.SECONDS.toMillis(it) }
        )
    }
}
