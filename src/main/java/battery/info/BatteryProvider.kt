package battery.info

import io.reactivex.Observable

/**
 * The device's battery: its state now, and whether a charger is plugged in.
 */
interface BatteryProvider {

    /**
     * A level of -1 means the percentage could not be worked out.
     */
    fun getBatteryInfo(): BatteryInfo

    fun observeCharging(): Observable<Boolean>
}

/**
 * Level in percent, temperature in degrees Celsius, health as an android.os.BatteryManager
 * BATTERY_HEALTH_* code.
 */
data class BatteryInfo(
    val level: Int,
    val temperature: Float,
    val health: Int
)
