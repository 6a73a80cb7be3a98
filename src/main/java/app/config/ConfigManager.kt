package app.config

import android.content.Context
import app.config.analytics.AnalyticsConfig
import app.network.NetworkManager
import app.remoteconfig.ConfigRepository
import app.util.lazy.ParameterizedLazy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParser
import com.lorrafen.web.connection.ConnectionStatusProvider
import config.settings.ConfigSettings
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The remote config: fetched from the game's API each time the device connects, stored, and
 * handed to every module through its own deserializer.
 */
class ConfigManager private constructor(context: Context) : ConfigProvider {

    /**
     * The only store observeConfig reads from. An empty string in it means no config yet.
     */
    internal val settingsStorage = ConfigSettings(context)

    internal val requestManager: ConfigRepository = NetworkManager.getInstance(context).let {
        ConfigRepository(context, it, settingsStorage, AnalyticsConfig(ConnectionStatusProvider(it)))
    }

    var connected = false
    var hasPendingSync = false
    var configDisposable: Disposable? = null
    val disposables = CompositeDisposable()

    init {
        // Checks that the default config ships with the app.
        ConfigModule(context)

        // Only connected emissions pass. For each one, ConnectedConsumer runs before
        // ConfigSaveConsumer, as the doOnNext steps run in order.
        NetworkManager.getInstance(context)
            .observeConnection()
            .filter(ConnectedPredicate)
            .doOnNext(ConnectedConsumer)
            .doOnNext(ConfigSaveConsumer(this))
            .subscribe()
    }

    /**
     * Runs the fetch action directly on the caller's thread, whether or not the device is
     * connected.
     */
    fun syncConfig() {
        ConfigFetchAction(this).run()
    }

    /**
     * Emits the stored config read by the deserializer; nothing while no config is stored.
     */
    override fun <T> observeConfig(type: Class<T>, deserializer: JsonDeserializer<*>): Observable<T> {
        // A new Gson for each call, with only this caller's deserializer registered, for type.
        // Other types inside it use Gson's defaults.
        val gson = GsonBuilder().registerTypeAdapter(type, deserializer).create()
        // A stored string that is not valid JSON makes parseString throw, which ends this stream
        // with onError.
        return settingsStorage.observeConfig()
            .filter { it.isNotEmpty() }
            .map { gson.fromJson<T>(JsonParser.parseString(it), type) }
    }

    companion object : ParameterizedLazy<ConfigManager, Context>(::ConfigManager) {
        @JvmStatic
        fun getInstance(): ConfigManager = create()
    }
}
