/*
 * Samples battery state over repeating periods while tracking is enabled in config and the app
 * state is 101, and passes each finished period to a BatteryConsumptionListener. The init block
 * combines the config stream with the app state and reduces them to one on/off flag. On each
 * change of that flag it either starts a RepeatingIntervalTimer and a charging subscription or
 * tears both down. The timer's onStop lambda opens a pending IntervalBuilder with a start
 * snapshot, and its onFrame lambda closes that builder and reports it; the tracker's mutable
 * fields are shared between these callbacks.
 */
package app.battery.tracking

import app.battery.config.BatteryConfigProvider
import battery.info.BatteryProvider
import app.battery.timer.IntervalTimer
import battery.timer.RepeatingIntervalTimer
import app.battery.tracking.BatteryConsumptionInterval.IntervalBuilder
import battery.consumption.BatteryConsumptionConfig
import battery.consumption.BatteryConsumptionConfigImpl
import app.config.ConfigManager
import app.lifecycle.appstate.ApplicationStateSource
import app.util.lazy.TimeProvider
import com.lorrafen.battery.config.BatteryConfigDeserializer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

class BatteryTracker(
    configApi: ConfigManager,
    applicationTracker: ApplicationStateSource,
    private val calendarProvider: TimeProvider,
    private val batteryInfoProvider: BatteryProvider,
    private val logger: BatteryConsumptionListener
) {
    private var trackingSession: IntervalTimer? = null

    /**
     * This is the open period waiting for its end snapshot. It is null when none is open, and it
     * is cleared by onFrame and on disable.
     */
    internal var pendingInterval: IntervalBuilder? = null
    /**
     * Updated each time the state stream emits 101 and copied into every new builder.
     */
    internal var foregroundStartTimestamp: Long = 0
    /**
     * Latest charging value from the provider, updated only while tracking is enabled.
     */
    internal var charging: Boolean = false

    private var batterySubscription: Disposable? = null

    /**
     * Used until config arrives and as the error fallback: disabled, with an interval of 300000
     * ms.
     */
    private var currentConfig: BatteryConsumptionConfig = BatteryConsumptionConfigImpl(false, TimeUnit.MINUTES.toMillis(5))

    init {
        val batteryConfigDeserializer = BatteryConfigDeserializer()
        // On error the stream emits whatever config was last stored in currentConfig and then
        // ends.
        val consumptionConfig = configApi.observeConfig(BatteryConfigProvider::class.java, batteryConfigDeserializer)
            .map { it.getConsumptionConfig() }
            .onErrorReturn { currentConfig }

        // The timestamp is set upstream of combineLatest, so it is already updated when the enable
        // branch runs for the same state emission.
        val observeApplicationState = applicationTracker.observeForeground(includeCurrent = true)
            .doOnNext { state ->
                // 101 is the foreground application state
                if (state == 101) {
                    foregroundStartTimestamp = calendarProvider.currentTimeMillis
                }
            }

        Observable.combineLatest(
            consumptionConfig,
            observeApplicationState,
            BiFunction<BatteryConsumptionConfig, Int, Pair<BatteryConsumptionConfig, Int>> { config, state ->
                config to state
            }
        ).doOnNext {
            // Stored before the flag is computed, so the enable branch reads the config from this
            // same emission.
            currentConfig = it.first
        }.map {
            // For example, an enabled config with state 101 gives true and any other state gives
            // false. distinctUntilChanged then passes only changes, so repeated equal emissions
            // never restart the timer.
            val isConfigEnabled = it.first.isEnabled
            val isForeground = it.second == 101
            isConfigEnabled && isForeground
        }
            .distinctUntilChanged()
            .doOnNext { enable ->
                if (enable) {
                    // The interval is read once per enable, so a session keeps it until tracking
                    // turns off and on again.
                    val trackingIntervalMillis = currentConfig.getTrackingIntervalMillis()

                    batterySubscription = batteryInfoProvider.observeCharging()
                        .doOnNext {
                            charging = it
                            // wasCharged is sticky: once charging is seen during an open period,
                            // it stays true. A period that goes false, true, false still reports
                            // charger 1.
                            pendingInterval?.apply {
                                if (!wasCharged) {
                                    wasCharged = charging
                                }
                            }
                        }
                        .subscribe()

                    val session = RepeatingIntervalTimer(
                        repeatDelayMillis = trackingIntervalMillis,
                        onStop = {
                            if (pendingInterval == null) {
                                // A period is opened only when none is pending, so a repeated call
                                // keeps the earlier start snapshot.
                                pendingInterval = IntervalBuilder().apply {
                                    foregroundStartTimestamp = this@BatteryTracker.foregroundStartTimestamp
                                    this.trackingIntervalMillis = trackingIntervalMillis
                                    startData = createSnapshot()
                                    wasCharged = charging
                                }
                            }
                        },
                        onFrame = {
                            val builder = pendingInterval
                            pendingInterval = null
                            val interval = if (builder != null) {
                                // The builder was taken and pendingInterval cleared first, so each
                                // period is reported at most once. Nothing is reported when there
                                // is no open period or no start snapshot.
                                val endData = createSnapshot()
                                builder.endData = endData
                                val startData = builder.startData
                                if (startData != null) {
                                    BatteryConsumptionInterval(
                                        builder.foregroundStartTimestamp,
                                        builder.trackingIntervalMillis,
                                        startData,
                                        endData,
                                        builder.wasCharged
                                    )
                                } else null
                            } else null
                            interval?.let { logger.onConsumptionInterval(it) }
                        }
                    )
                    session.start()
                    trackingSession = session
                } else {
                    // Disabling drops any open period without reporting it and stops further
                    // updates to charging.
                    trackingSession?.stop()
                    trackingSession = null
                    pendingInterval = null

                    batterySubscription?.dispose()
                    batterySubscription = null
                }
            }
            .subscribe()
    }

    /**
     * Reads battery info once and stamps it with the time provider's current time, so level,
     * temperature and health all come from one reading.
     */
    fun createSnapshot(): BatteryConsumptionData {
        val batteryInfo = batteryInfoProvider.getBatteryInfo()
        return BatteryConsumptionData(
            timestamp = calendarProvider.currentTimeMillis,
            batteryLevel = batteryInfo.level,
            batteryTemperature = batteryInfo.temperature,
            batteryHealth = batteryInfo.health
        )
    }
}
