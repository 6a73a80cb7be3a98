package e.a.a.y.mediation.config

import ads.config.AdsConfigDto
import com.app.ads.session.openad.config.OpenAdConfig
import com.app.ads.session.openad.config.OpenAdConfigImpl
import com.commons.core.config.utils.ext.values.isGreaterThanOrEquals
import com.commons.core.config.utils.ext.values.optBoolean
import java.util.concurrent.TimeUnit

class WaterfallConfigMapper(
) {
    /**
     * A missing ad unit id turns into an empty string, which keeps open ads disabled whatever the
     * enabled flag says.
     */
    fun createWaterfallConfig(
        adsConfig: AdsConfigDto?,
    ): OpenAdConfig {
        val openAdConfig = adsConfig?.openAdConfig

        val admobAdUnitId = openAdConfig?.adUnitId.orEmpty()
        val isEnabled = openAdConfig?.enabled.optBoolean(default = true) && admobAdUnitId.isNotEmpty()

        // Same rule as bidding: any entry under five seconds, or an empty list, selects the
        // default delays. Example: [30, 60] becomes 30000 and 60000 milliseconds.
        val timeouts =
            openAdConfig?.retryStrategy.orEmpty().takeIf { it.isNotEmpty() && it.all { it.isGreaterThanOrEquals(TimeUnit.SECONDS, 5L) } }
                ?: defaultWaterfallTimeoutsSeconds

        return OpenAdConfigImpl(
            isEnabled = isEnabled,
            adUnitId = admobAdUnitId,
            timeoutMillis = timeouts.map { TimeUnit.SECONDS.toMillis(it) }
        )
    }
}
