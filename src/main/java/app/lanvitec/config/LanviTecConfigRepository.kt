/*
 * Keeps the latest promo configuration in memory. At construction it subscribes once to the config
 * manager's DTO stream, maps each DTO off the main thread, and stores the result in a behavior
 * subject that getConfig reads synchronously.
 */
package app.lanvitec.config

import com.lorrafen.lanvitec.config.LanviTecConfigAdapterV1
import app.config.ConfigManager
import e.a.d.promo.dto.LanviTecConfigDto
import e.a.d.model.LanviTecConfig
import e.a.d.model.PlacementConfig
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

internal class LanviTecConfigRepository(
    configModule: ConfigManager,
    lanviTecConfigMapper: LanviTecConfigMapper = LanviTecConfigDtoMapper
) : ConfigProvider {

    /**
     * Seeded with both sections disabled and thresholds at 0, so getConfig has a value before the
     * first remote config arrives.
     */
    internal val configSubject = BehaviorSubject.createDefault(
        LanviTecConfig(
            mainConfig = PlacementConfig(isEnabled = false, campaigns = emptyList()),
            rewardedConfig = PlacementConfig(isEnabled = false, campaigns = emptyList()),
            cacheErrorAnalyticsThreshold = 0,
            cacheErrorSkipThreshold = 0
        )
    )

    /**
     * Stream errors go to ErrorLogger, which ignores them, and the subject keeps the last config
     * it received.
     */
    init {
        configModule
            .observeConfig(LanviTecConfigDto::class.java, LanviTecConfigAdapterV1())
            .map(lanviTecConfigMapper::map)
            .subscribeOn(Schedulers.io())
            .doOnNext(configSubject::onNext)
            .doOnError(ErrorLogger)
            .subscribe()
    }

    override fun getConfig(): LanviTecConfig {
        // Not null here, since the subject starts with a default.
        return requireNotNull(configSubject.value)
    }
}
