package app.battery

import android.content.Context
import com.lorrafen.battery.BatteryManager

/**
 * Function object so callers can take a plain factory that gives the manager for a context.
 */
internal object BatteryManagerFactory : (Context) -> BatteryManager {
    override fun invoke(context: Context): BatteryManager {
        return BatteryManager[context]
    }
}
