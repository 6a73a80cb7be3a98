/*
 * Builds and holds a BatteryTracker wired to the config manager, app lifecycle state, system
 * clock, device battery readings and a consumption reporter. The reporter sends through Analytics
 * and checks connection status via the network manager. Instances come only from the
 * ParameterizedLazy companion, which supplies the Context. All wiring happens in init.
 */
package com.lorrafen.battery

import android.content.Context
import analytics.core.Analytics
import androidx.annotation.Keep
import battery.info.BatteryProviderImpl
import app.battery.tracking.BatteryConsumptionReporter
import app.battery.tracking.BatteryTracker
import app.config.ConfigManager
import app.lifecycle.AppLifecycle
import app.network.NetworkManager
import app.util.lazy.ParameterizedLazy
import app.util.lazy.SystemTimeProvider
import com.lorrafen.web.connection.ConnectionStatusProvider

internal class BatteryManager private constructor(
    context: Context
) {

    @Keep
    private val tracker: BatteryTracker

    init {
        val timeProvider = SystemTimeProvider()
        val appStateSource = AppLifecycle.getInstance().appStateSource
        val configManager = ConfigManager.getInstance()
        val analytics = Analytics
        val networkManager = NetworkManager.getInstance(context)
        val networkProvider = ConnectionStatusProvider(networkManager)
        val reporter = BatteryConsumptionReporter(analytics, networkProvider)
        val batteryProvider = BatteryProviderImpl(context)
        tracker = BatteryTracker(
            configManager,
            appStateSource,
            timeProvider,
            batteryProvider,
            reporter
        )
    }

    /**
     * The companion passes the private constructor as its factory, so the Context argument reaches
     * init through it.
     */
    companion object : ParameterizedLazy<BatteryManager, Context>(::BatteryManager)

}
