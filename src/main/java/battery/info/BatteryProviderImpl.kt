package battery.info

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.lorrafen.web.rx.BroadcastObservable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Reads the battery from the system's battery broadcast, which the system keeps for late
 * receivers, so no receiver has to be declared.
 */
class BatteryProviderImpl(private val context: Context) : BatteryProvider {

    private val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

    override fun getBatteryInfo(): BatteryInfo {
        // With a null receiver, nothing is registered and only the sticky battery intent is
        // returned. That intent can be null.
        val battery = context.registerReceiver(null, filter)
        // -1 marks a missing extra, so it can be told apart from a real level of 0.
        val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // The level is scaled to a percentage; for example, level 45 on a scale of 50 gives 90. A
        // missing level or a scale of 0 gives -1, which avoids a division by zero.
        return BatteryInfo(
            level = if (level >= 0 && scale > 0) level * 100 / scale else -1,
            // reported in tenths of a degree
            temperature = (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f,
            health = battery?.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                ?: BatteryManager.BATTERY_HEALTH_UNKNOWN
        )
    }

    /**
     * Emits the current charging state at once, then each change; the receiver lives on the main
     * thread while subscribed.
     */
    override fun observeCharging(): Observable<Boolean> =
        Observable.create(BroadcastObservable(context, filter))
            .subscribeOn(AndroidSchedulers.mainThread())
            .map { it.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 }
            .distinctUntilChanged()
}
