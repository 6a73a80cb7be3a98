/*
 * Loads the ads config from the provider, maps it, and keeps the latest value in a behavior
 * subject that listeners and observers read. Construction blocks for at most one second to get a
 * first value, and otherwise falls back to the mapper's default.
 */
package e.a.a.config

import banner.config.BannerConfigVisitor
import ad.interstitial.config.InterstitialConfigListener
import ads.nativeads.config.NativeAdConfigWatcher
import app.openad.config.OpenAdConfigListener
import app.ads.rewarded.config.RewardedConfigListener
import app.mediation.config.ConfigResponseMapper
import ads.core.EasyAdsModule
import ads.config.AdsConfigDto
import app.config.ConfigProvider
import com.lorrafen.ads.config.AdsConfigDeserializer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

internal class AdsConfigRepositoryImpl(
    configApi: ConfigProvider
) : AdsConfigRepository {

    private val configSubject = BehaviorSubject.create<AdsConfig>()
    private val configMapper = ConfigResponseMapper()
    /**
     * Each of these five receives every distinct config pushed into the subject, on the pushing
     * thread.
     */
    private val configListeners = setOf<AdsConfigListener>(
        BannerConfigVisitor(),
        InterstitialConfigListener(),
        RewardedConfigListener(),
        NativeAdConfigWatcher(),
        OpenAdConfigListener()
    )

    init {
        configSubject.distinctUntilChanged()
            .doOnNext { config ->
                configListeners.forEach { listener ->
                    listener.onConfigChanged(config)
                }
            }
            .subscribe()

        val configDtoObservable = configApi.observeConfig(AdsConfigDto::class.java, AdsConfigDeserializer())
            .map { it }
            .map(configMapper::toConfig)
            .subscribeOn(Schedulers.io())
            .onErrorReturn { e: Throwable ->
                EasyAdsModule.error(e.message)
                // On a provider error, this keeps the last published config if one exists,
                // otherwise the default built from null.
                configSubject.value ?: ConfigResponseMapper().toConfig(null)
            }
            .publish()
            .refCount(2)

        // If the first config is disabled, this path waits for a later enabled one and then stops.
        // A config pushed by both paths reaches the listeners once, because of
        // distinctUntilChanged.
        configDtoObservable
            .filter { it.isEnabled }
            .take(1)
            .doOnNext(configSubject::onNext)
            .subscribe()

        // Waits up to one second for the first config and falls back to the defaults otherwise.
        configSubject.onNext(
            configDtoObservable
                .timeout(1, TimeUnit.SECONDS)
                .doOnError { e -> EasyAdsModule.error(e.message) }
                .onErrorReturnItem(ConfigResponseMapper().toConfig(null))
                .blockingFirst()
        )
    }

    override fun getConfig(): AdsConfig {
        return requireNotNull(configSubject.value)
    }

    override fun observeConfig(): Observable<AdsConfig> {
        return configSubject.distinctUntilChanged()
    }

}
