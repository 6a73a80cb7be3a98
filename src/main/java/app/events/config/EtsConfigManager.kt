package app.events.config

import app.config.ConfigProvider
import app.logging.AbstractLogger
import com.google.gson.JsonDeserializer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

internal class EtsConfigManager(
        configApi: ConfigProvider,
        configDeserializer: JsonDeserializer<EtsConfig>,
        logger: AbstractLogger
) : EtsConfigProvider {

    private val configSubject = BehaviorSubject.create<EtsConfig>()

    /**
     * Current actual config
     * */
    override val config: EtsConfig get() = requireNotNull(configSubject.value)

    /**
     * Getter builds a new distinct stream for each caller.
     */
    override val configStream: Observable<EtsConfig> get() = configSubject.distinctUntilChanged()

    /**
     * @return stream of config that emits only isEnabled changes
     * */
    val enabledStream: Observable<Boolean>
        get() = configStream.map(FunctionMapper(IsEnabledProperty)).distinctUntilChanged()

    /**
     * The fallback config is disabled, with a 20 day lifetime and batches of 50 events or 60
     * seconds.
     */
    init {
        val actualConfig = configApi
                .observeConfig(EtsConfig::class.java, configDeserializer)
                .subscribeOn(Schedulers.io())
                .startWith(configSubject.value ?: EtsConfigImpl(
                        isEnabled = false,
                        eventLifetimeDays = 20,
                        batchThresholdCount = 50,
                        batchTimeThresholdSeconds = 60L
                ))

        /*
        Shared stream, connected once both subscribers below are attached
         */
        val configStream = actualConfig
                .doOnNext(ConfigReceivedLogger(logger))
                .publish()
                .autoConnect(2)

        // With autoConnect(2), the source connects only after this subscriber and the blocking one
        // below attach. Skip(1) drops the startWith element; the blocking call sets the first value
        // instead.
        configStream
                .skip(1)
                .doOnNext(FunctionConsumer(ConfigSubjectOnNext(configSubject)))
                .subscribe()

        /*
        Waiting for config to be initialized, at most one second
         */
        configSubject.onNext(
                configStream
                        .skip(1)
                        .timeout(1, TimeUnit.SECONDS)
                        .onErrorReturnItem(EtsConfigImpl(
                                isEnabled = false,
                                eventLifetimeDays = 20,
                                batchThresholdCount = 50,
                                batchTimeThresholdSeconds = 60L
                        ))
                        .blockingFirst()
        )
    }

}
